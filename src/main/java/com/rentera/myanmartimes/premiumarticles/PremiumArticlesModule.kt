/*
 * Koin bindings for premium articles: singleton API and repository instances, plus a view model
 * factory.
 */
package com.rentera.myanmartimes.premiumarticles

import com.rentera.myanmartimes.data.api.Retrofit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val premiumArticlesModule = module {
    single {
        Retrofit.premiumArticlesApi(get())
    }

    single {
        PremiumArticlesRepositoryImpl()
    }

    viewModel {
        PremiumArticlesViewModel()
    }
}
