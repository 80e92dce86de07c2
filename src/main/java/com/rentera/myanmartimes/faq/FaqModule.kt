/*
 * Koin wiring: one FAQ Retrofit service, one repository bound as FaqRepository, and FaqViewModel
 * built from it.
 */
package com.rentera.myanmartimes.faq

import com.rentera.myanmartimes.data.api.Retrofit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val faqModule = module {
    single { Retrofit.faqApi(get()) }
    single<FaqRepository> { FaqRepositoryImpl(get(), get()) }
    viewModel { FaqViewModel(get()) }
}
