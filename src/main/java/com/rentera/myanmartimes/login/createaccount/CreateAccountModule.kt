/*
 * Koin module providing the account-creation API as a singleton built with the graph's
 * TokenInterceptor, plus the repository and view model.
 */
package com.rentera.myanmartimes.login.createaccount

import com.rentera.myanmartimes.data.api.Retrofit
import com.rentera.myanmartimes.data.api.TokenInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val createAccountModule = module {
    single { Retrofit.createNewAccountApi(get<TokenInterceptor>()) }
    single { CreateAccountRepositoryImpl() }
    viewModel { CreateAccountViewModel() }
}
