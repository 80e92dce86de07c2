/*
 * Each collection of this cold Flow runs loadPreferredCategory on the IO dispatcher and emits one
 * list, which is empty when the DAO returned null.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.entities.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun preferredCategoryByLanguageFlow(
    repository: MainRepositoryImpl,
    language: String
): Flow<List<Category>> =
    flow {
        val response = withContext(Dispatchers.IO) {
            loadPreferredCategory(repository, language)
        }
        emit(response)
    }
