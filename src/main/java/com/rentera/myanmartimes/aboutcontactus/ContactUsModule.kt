/*
 * Registers the contact API and repository as singletons, plus a view model built on the
 * repository.
 */
package com.rentera.myanmartimes.aboutcontactus

import com.rentera.myanmartimes.data.api.Retrofit
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val contactUsModule =
    module {
        single<ContactUsApi> {
            Retrofit.contactUsApi(get())
        }

        single<ContactUsRepository> {
            // Both get() calls resolve by type: the ContactUsApi above and an AppDatabase.
            ContactUsRepositoryImpl(get(), get())
        }

        viewModel {
            ContactUsViewModel(get())
        }
    }
