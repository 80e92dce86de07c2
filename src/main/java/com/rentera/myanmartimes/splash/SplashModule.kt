/*
 * Registers the splash Retrofit API and the repository as Koin singletons, and SplashViewModel as
 * a view model.
 */
package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.api.Retrofit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val splashModule = module {
    single { Retrofit.splashApi(get()) }
    single { SplashRepositoryImpl(get(), get()) }
    viewModel { SplashViewModel() }
}
