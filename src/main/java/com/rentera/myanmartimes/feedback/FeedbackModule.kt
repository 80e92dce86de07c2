/*
 * Koin module registering singletons for Retrofit.feedbackApi (built from an injected instance)
 * and FeedbackRepositoryImpl, plus a FeedbackViewModel factory.
 */
package com.rentera.myanmartimes.feedback

import com.rentera.myanmartimes.data.api.Retrofit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val feedbackModule = module {
    // dependencies
    single {
        Retrofit.feedbackApi(get())
    }
    // Repositories
    single {
        FeedbackRepositoryImpl()
    }
    viewModel {
        FeedbackViewModel()
    }
}
