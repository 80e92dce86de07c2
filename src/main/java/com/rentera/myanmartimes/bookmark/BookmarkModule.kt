package com.rentera.myanmartimes.bookmark

import com.rentera.myanmartimes.data.api.Retrofit
import com.rentera.myanmartimes.data.api.TokenInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Binds the bookmark API (built with the injected token interceptor) and the repository as
 * singletons, plus a view model factory.
 */
val bookmarkModule = module {
 single { Retrofit.bookmarkApi(get<TokenInterceptor>()) }
 single { NewBookmarkRepositoryImpl() }
    viewModel { NewBookmarkViewModel() }
}
