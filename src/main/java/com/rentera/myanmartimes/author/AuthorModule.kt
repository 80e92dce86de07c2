/*
 * Koin module that wires the author API client, repository and view model.
 */
package com.rentera.myanmartimes.author

import com.rentera.myanmartimes.data.api.Retrofit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val authorModule = module {
    // get() resolves the token interceptor from the Koin graph.
    single { Retrofit.authorApi(tokenInterceptor = get()) }
    single { AuthorRepositoryImpl() }
    viewModel { AuthorViewModel() }
}
