/*
 * Koin bindings for the personalise feature: one shared API client and one shared repository, plus
 * a view model, with each argument resolved by get().
 */
package com.rentera.myanmartimes.personalise

import com.rentera.myanmartimes.data.api.Retrofit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val personaliseModule = module {
    single<PersonaliseAPI> {
        Retrofit.personaliseApi(get())
    }
    single<PersonaliseRepository> {
        PersonaliseRepositoryImpl(get(), get())
    }
    viewModel {
        PersonaliseViewModel(get())
    }
}
