/*
 * Registers the article detail API, repository and view model with Koin.
 */
package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.Retrofit
import com.rentera.myanmartimes.data.api.TokenInterceptor
import com.rentera.myanmartimes.data.db.AppDatabase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val newDetailModule = module {
    // A single instance built by Retrofit.newDetailApi with the TokenInterceptor resolved from the
    // graph.
    single<NewDetailApi> { Retrofit.newDetailApi(get<TokenInterceptor>()) }
    single<NewDetailRepository> { NewDetailRepositoryImpl(get<AppDatabase>()) }
    viewModel { NewDetailViewModel(
        get<NewDetailRepository>()
    ) }
}
