package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.entities.Category

/**
 * Never returns null, so callers need no null check on the result.
 */
internal suspend fun loadPreferredCategory(
    repository: MainRepositoryImpl,
    language: String
): List<Category> {
    // The DAO's leading parameter keeps its default; a null result becomes an empty list
    return repository.db.categoryDao().getPreferredCategoryByLanguage(language = language) ?: emptyList()
}
