/*
 * Koin wiring for notifications: a token-aware API client, a repository singleton and a view
 * model.
 */
package com.rentera.myanmartimes.notification

import com.rentera.myanmartimes.data.api.Retrofit
import com.rentera.myanmartimes.data.api.TokenInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val notificationModule = module {
    single<NotificationApi> {
        // The TokenInterceptor is resolved from the container, so a definition for it must be
        // loaded before this resolves.
        Retrofit.notificationApi(get<TokenInterceptor>())
    }
    single {
        // Bound under its concrete type, so lookups must ask for NotificationRepositoryImpl.
        NotificationRepositoryImpl()
    }
    viewModel {
        NotificationViewModel()
    }
}
