/*
 * Koin wiring that provides one shared LoginApi and one LoginRepositoryImpl, plus LoginViewModel
 * instances.
 */
package com.rentera.myanmartimes.login.login

import com.rentera.myanmartimes.data.api.Retrofit
import com.rentera.myanmartimes.data.api.TokenInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val loginModule = module{
    single<LoginApi> {
        // TokenInterceptor is not declared here, so the module that provides it must also be
        // loaded.
        Retrofit.loginWithGoogleAndFacebookApi(tokenInterceptor = get<TokenInterceptor>())
    }
    single {
        LoginRepositoryImpl()
    }
    viewModel {
        LoginViewModel()
    }
}
