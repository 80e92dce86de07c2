/*
 * Registers the forgot-password API and repository as Koin singletons, plus the view model; get()
 * fills the API's argument from the Koin graph.
 */
package com.rentera.myanmartimes.login.forgotpassword

import com.rentera.myanmartimes.data.api.Retrofit

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val forgotPasswordModule = module {

    single {
        Retrofit.forgotPasswordApi(get())
    }

    single {
        ForgotPasswordRepositoryImpl()
    }

    viewModel {
        ForgotPasswordViewModel()
    }

}
