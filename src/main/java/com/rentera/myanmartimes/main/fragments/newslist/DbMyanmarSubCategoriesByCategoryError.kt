package com.rentera.myanmartimes.main.fragments.newslist

import com.rentera.myanmartimes.data.vos.SubcategoryVO
import kotlinx.coroutines.flow.FlowCollector

// Errors are ignored; nothing is posted to the view state.
suspend fun FlowCollector<List<SubcategoryVO>>.dbMyanmarSubCategoriesByCategoryError(it: Throwable) {
}
