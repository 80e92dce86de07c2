/*
 * Maps the repository's preferred categories for a language into CategoryVO lists and posts each
 * result, or a failure message, to categoriesRelatedViewState.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.vos.CategoryVO
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun MainViewModel.preferredCategories(language: String) {
    // Suspends until the flow ends; an upstream error posts OnFailedMain instead of throwing.
    repository.getPreferredCategoryByLanguage(language)
        .catch{e-> // catch exceptions
            categoriesRelatedViewState.postValue(
                MainViewState.OnFailedMain(e.localizedMessage ?: "Preferred Categories Failed.")
            )
        }.collect{category->
            val list = category.map { categoryEntity ->
                CategoryVO().apply {
                    rawDescription = categoryEntity.rawDescription
                    id = categoryEntity.id
                    // Null names and languages become empty strings.
                    name = categoryEntity.name ?: ""
                    this.language = categoryEntity.language ?: ""
                    selectedCategoryType = ""
                    contentCount = categoryEntity.contentCount
                }
            }
            // Only the exact string "english" selects the English state; any other value posts as
            // Myanmar.
            categoriesRelatedViewState.postValue(
                if (language == "english") MainViewState.OnSuccessPersonalisedEnglishCategory(list)
                else MainViewState.OnSuccessPersonalisedMyanmarCategory(list)
            )
        }

}
