/*
 * Koin module for the news list screen: the API and the repository are singletons, and each view
 * model receives that shared repository.
 */
package com.rentera.myanmartimes.main.fragments.newslist

import com.rentera.myanmartimes.bookmark.NewBookmarkRepositoryImpl
import com.rentera.myanmartimes.data.api.Retrofit
import com.rentera.myanmartimes.data.api.TokenInterceptor
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.main.MainRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val newsListModule = module {
    single<NewsListApi> {
        Retrofit.newsListApi(get<TokenInterceptor>())
    }

    // MainRepositoryImpl, NewBookmarkRepositoryImpl, AppDatabase and TokenInterceptor are not
    // defined here, so another loaded module must provide them or resolution fails at runtime.
    single<NewsListRepositoryImpl> {
        NewsListRepositoryImpl(
            get<MainRepositoryImpl>(),
            get<NewBookmarkRepositoryImpl>(),
            get<NewsListApi>(),
            get<AppDatabase>()
        )
    }

    viewModel<NewsListViewModel> {
        NewsListViewModel(
            get<NewsListRepositoryImpl>()
        )
    }
}
