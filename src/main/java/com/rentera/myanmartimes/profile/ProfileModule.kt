/*
 * Koin bindings: a Retrofit-built ProfileApi singleton, a repository singleton and a
 * ProfileViewModel factory.
 */
package com.rentera.myanmartimes.profile

import com.rentera.myanmartimes.data.api.Retrofit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val profileModule = module {
    single { Retrofit.profileApi(get()) }

    single { ProfileRepositoryImpl() }

    viewModel { ProfileViewModel() }
}
