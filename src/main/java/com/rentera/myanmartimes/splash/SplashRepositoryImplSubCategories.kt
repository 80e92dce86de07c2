package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.vos.SubCategoryVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SplashRepositoryImpl.loadSubCategories(collector: FlowCollector<List<SubCategoryVO>>) {
    withContext(Dispatchers.IO) {
        fetchSubCategories(collector)
    }
}

private suspend fun SplashRepositoryImpl.fetchSubCategories(collector: FlowCollector<List<SubCategoryVO>>) {
    // Stays empty if the request or the conversion throws.
    var subCategories: List<SubCategoryVO> = emptyList()
    try {
        val subCatRes = api.getSubCategories()
        subCategories = getSubCategoryList(subCatRes.data)
        db.subcategoryDao().saveSubCategory(subCategories)
    } catch (e: Exception) {
        // Any failure falls back to the stored subcategories, or an empty list when none are
        // stored.
        collector.emit(db.subcategoryDao().getSubCategories() ?: emptyList())
    }
    collector.emit(subCategories)
}
