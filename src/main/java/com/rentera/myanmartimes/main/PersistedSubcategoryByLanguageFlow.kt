/*
 * Wraps loadPersistedSubcategoryByLanguage in a cold Flow that emits one list each time it is
 * collected.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.entities.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun persistedSubcategoryByLanguageFlow(
    repository: MainRepositoryImpl,
    language: String
): Flow<List<Category>> =
    flow {
        // Only the load moves to IO; emitting from inside withContext would break the flow's
        // context rule.
        val response = withContext(Dispatchers.IO) {
            loadPersistedSubcategoryByLanguage(repository, language)
        }
        emit(response)
    }
