/*
 * Registers the Koin bindings for help and support: a single API instance, a single repository and
 * the view model.
 */
package com.rentera.myanmartimes.helpandsupports

import com.rentera.myanmartimes.data.api.Retrofit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val helpAndSupportModule = module {
    single { Retrofit.helpAndSupportApi(get()) }
    single { HelpAndSupportRepositoryImpl() }
    viewModel { HelpAndSupportViewModel() }
}
