/*
 * Repository contract adding to FaqDataSource a suspend call that returns a Flow of FAQs for a
 * language.
 */
package com.rentera.myanmartimes.faq

import com.rentera.myanmartimes.data.datasource.FaqDataSource
import com.rentera.myanmartimes.data.vos.FaqVO
import kotlinx.coroutines.flow.Flow

interface FaqRepository : FaqDataSource {
    suspend fun getFAQs(language: String): Flow<List<FaqVO>>
}
