/*
 * Koin wiring for the home feature: the API with the shared TokenInterceptor, the repository over
 * AppDatabase, and the view model.
 */
package com.rentera.myanmartimes.main.fragments.home

import com.rentera.myanmartimes.data.api.Retrofit
import com.rentera.myanmartimes.data.api.TokenInterceptor
import com.rentera.myanmartimes.data.db.AppDatabase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val homeModule = module {
    single<HomeApi> { Retrofit.homeApi(get<TokenInterceptor>()) }
    single { HomeRepositoryImpl(get<AppDatabase>()) }
    // The repository is registered only as HomeRepositoryImpl, so asking Koin for HomeRepository
    // would not find it.
    viewModel { HomeViewModel(get<HomeRepositoryImpl>()) }
}
