/*
 * Wires search into Koin: a singleton Retrofit search API using the token interceptor, a singleton
 * repository combining it with bookmarks, and a SearchViewModel per owner.
 */
package com.rentera.myanmartimes.search

import com.rentera.myanmartimes.bookmark.NewBookmarkRepositoryImpl
import com.rentera.myanmartimes.data.api.Retrofit
import com.rentera.myanmartimes.data.api.TokenInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

var searchModule = module {
    single {
        Retrofit.searchApi(get<TokenInterceptor>())
    }

    // This is registered by its concrete type, which is why the viewModel resolves
    // SearchRepositoryImpl.
    single {
        SearchRepositoryImpl(
                get<SearchApi>(),
                get<NewBookmarkRepositoryImpl>()
        )
    }

    viewModel {
        SearchViewModel (
                get<SearchRepositoryImpl>()
        )
    }

}
