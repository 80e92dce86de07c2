/*
 * Koin wiring: a single plan API built with the token interceptor, a single repository, and a
 * fresh view model per owner.
 */
package com.rentera.myanmartimes.subscribeplan

import com.rentera.myanmartimes.data.api.Retrofit
import com.rentera.myanmartimes.data.api.TokenInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val subscribePlanModule = module {
    single<SubscribePlanApi> { Retrofit.subscribePlanApi(get<TokenInterceptor>()) }

    single<SubscribePlanRepositoryImpl> { SubscribePlanRepositoryImpl() }

    viewModel { SubscribePlanViewModel() }
}
