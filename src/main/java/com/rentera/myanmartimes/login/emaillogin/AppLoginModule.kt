/*
 * Registers Koin singletons for the login API, built with the shared TokenInterceptor, and for the
 * repository, plus an AppLoginViewModel factory.
 */
package com.rentera.myanmartimes.login.emaillogin

import com.rentera.myanmartimes.data.api.Retrofit
import com.rentera.myanmartimes.data.api.TokenInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appLoginModule = module {
    single {
        Retrofit.appLoginApi(get<TokenInterceptor>())
    }
    single { AppLoginRepositoryImpl() }
    viewModel { AppLoginViewModel() }
}
