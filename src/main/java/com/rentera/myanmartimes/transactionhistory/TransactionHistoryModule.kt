/*
 * Registers the transaction-history Koin bindings: one API client built with the shared
 * TokenInterceptor, one repository, and the activity's ViewModel.
 */
package com.rentera.myanmartimes.transactionhistory

import com.rentera.myanmartimes.data.api.Retrofit
import com.rentera.myanmartimes.data.api.TokenInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val transactionHistoryModule = module {
    single { Retrofit.transactionHistoryApi(get<TokenInterceptor>()) }
    single { TransactionHistoryRepositoryImpl() }
    viewModel { TransactionHistoryViewModel() }
}
