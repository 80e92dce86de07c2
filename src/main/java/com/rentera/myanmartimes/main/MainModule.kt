/*
 * Koin module providing MainApi from Retrofit, a singleton MainRepositoryImpl built on it, and
 * MainViewModel.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.api.Retrofit

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mainModule = module {
    single<MainApi> { Retrofit.mainApi(get()) }
    single { MainRepositoryImpl(get()) }
    viewModel { MainViewModel(get()) }
}
