package com.rentera.myanmartimes.splash

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.zip

class SplashViewModelCategoriesAndSubcategories1(private val viewModel: SplashViewModel) {
    suspend operator fun invoke() {
        // Categories failure posts OnFailedSplash, while a subcategory failure is only logged. In
        // either case that flow ends, and zip emits nothing once one side ends.
        viewModel.repository.getCategories()
            .flowOn(Dispatchers.IO)
            .onStart { viewModel.viewState.postValue(SplashViewState.OnLoadingSplash) }
            .catch { viewModel.viewState.postValue(SplashViewState.OnFailedSplash(it.localizedMessage ?: "No Internet Connection.")) }
            .zip(
                viewModel.repository.getSubCategories()
                    .flowOn(Dispatchers.IO)
                    .catch { it.printStackTrace() }
            ) { categoriesLocalListVO, listSubCategories ->
                val categoriesRemoteMap = mutableMapOf<Int, MutableList<SubCategoriesLocalVO>>()

                // Groups subcategories by category_id. For example, ids 3, 3, 5 give {3: [a, b],
                // 5: [c]}.
                listSubCategories.forEach {
                    var categoryMap = categoriesRemoteMap[it.category_id]
                    if (categoryMap == null) {
                        categoryMap = mutableListOf()
                        categoriesRemoteMap[it.category_id] = categoryMap
                    }

                    categoryMap.add(it.toSubCategoriesLocalVO())
                }

                categoriesLocalListVO.forEachIndexed { index, categoriesLocalVO ->
                    val subCategoriesLocalVOList = categoriesRemoteMap[categoriesLocalVO.category_id]

                    // Categories with no subcategories are left unchanged, and matching items are
                    // changed in place.
                    if (subCategoriesLocalVOList!= null){
                        categoriesLocalListVO[index].selected = true
                        categoriesLocalListVO[index].subcategories.addAll(subCategoriesLocalVOList)
                    }
                }

                { Unit }
            }
            .retry {
                // Only a PaperException causes a retry, with no limit, and each retry runs onStart
                // again. Other errors reach the caller.
                it.printStackTrace()
                it is PaperException
            }
            .collect {
                viewModel.viewState.postValue(SplashViewState.OnSuccessCategoriesAndSubcategories)
            }
    }
}
