package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.api.responses.CategoryResponse
import com.rentera.myanmartimes.data.vos.CategoryVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun SplashRepositoryImpl.emitCategories(collector: FlowCollector<List<CategoryVO>>) {
    withContext(Dispatchers.IO) {
        var response: CategoryResponse? = null
        try {
            response = api.getCategories()
            // Fetched categories are saved before anything is emitted.
            response.let { db.categoryDao().saveCategory(it.data) }
        } catch (e: Exception) {
            // On any failure, emit the cached categories, or an empty list when none are stored.
            if (db.categoryDao().getAllCategories().isEmpty())
                collector.emit(listOf())
            else collector.emit(db.categoryDao().getAllCategories())
        }
        collector.emit(response?.data ?: listOf())
    }
}
