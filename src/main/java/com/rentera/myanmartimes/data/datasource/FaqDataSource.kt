/*
 * Suspending contract to save, read and delete FAQ entries grouped by a language key.
 */
package com.rentera.myanmartimes.data.datasource

import com.rentera.myanmartimes.data.vos.FaqVO

interface FaqDataSource {
    suspend fun save(data: List<FaqVO>,language:String): List<Long>
    suspend fun get(language: String) : List<FaqVO>
    suspend fun delete(language: String)
}
