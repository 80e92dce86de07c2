/*
 * Registers the e-paper Koin bindings: the API is built with an injected token interceptor, the
 * repository is a singleton, and the view model is scoped by Koin.
 */
package com.rentera.myanmartimes.epaper

import com.rentera.myanmartimes.data.api.Retrofit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val ePaperModule = module {
    single<EPaperApi> {
        Retrofit.epaperApi(
            tokenInterceptor = get()
        )
    }

    single {
        EPaperRepositoryImpl()
    }

    viewModel {
        EPaperViewModel()
    }
}
