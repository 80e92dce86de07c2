package com.rentera.myanmartimes.main.fragments.newslist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.api.responses.MyanmarArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import com.rentera.myanmartimes.data.vos.SubcategoryVO
import com.rentera.myanmartimes.utils.PaperUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Holds the paging state for one news list. Each public call reads the app language when it runs:
 * "en" takes the English path, and any other value takes the Myanmar path.
 */
class NewsListViewModel(private val repository:NewsListRepositoryImpl):ViewModel(){
    var category:String = ""
    val viewState = MutableLiveData<NewsListViewState>()
    val englishSubCategories = MutableLiveData(listOf<SubcategoryVO>())
    val myanmarSubCategories = MutableLiveData(listOf<SubcategoryVO>())
    val englishArticles = MutableLiveData(listOf<EnglishArticleVO>())
    val myanmarArticles = MutableLiveData(listOf<MyanmarArticleVO>())
    private var hasMore = false
    var currentPage = 1
    var apiCalled = false
    var totalPage = 1
    var selectedSubCategory = MutableLiveData("")
    

    /**
     * The flow is built from the category value at call time, so set category before calling.
     */
    fun englishDbHomeArticleLive():LiveData<List<DbEnglishArticleVO>>{
        return repository.englishArticlesByCategoryFlow(category).asLiveData(Dispatchers.IO)
    }

    fun myanmarDbHomeArticleLive():LiveData<List<DbMyanmarArticleVO>>{
        return repository.myanmarArticlesByCategoryFlow(category).asLiveData(Dispatchers.IO)
    }

    /**
     * The parameter shadows the property, so the category property is left unchanged. This always
     * loads page 1.
     */
    fun articlesByCategorySubCategory(category:String){
        if(PaperUtils.readAppLanguage() == "en"){
            englishArticleByCategory(category)
        }else{
            myanmarArticleByCategory(category)
        }
    }

    private fun englishArticleByCategory(category: String,page:Int = 1){
        viewModelScope.launch {
            repository.articlesByEnglishCategory(category, page)
                    .onStart {
                        // Only the first page posts Started, so loading further pages does not
                        // reset the list to a loading state.
                        if(page == 1){
                            viewState.value = NewsListViewState.ArticlesByEnglishCategoryStarted
                        }
                    }
                    .catch { cause: Throwable -> viewState.value = NewsListViewState.ArticlesByEnglishCategoryFailed(cause.message?:"") }
                    .map {
                        it.toUiWrapperVO(it)
                    }
                    .filterNot {
                        // Batches with null or empty docs are dropped, so no Completed or Appended
                        // state is posted for them.
                        it.docs.isNullOrEmpty()
                    }
                    .collectIndexed{
                        _, value ->
                        if(page == 1){
                            viewState.value = NewsListViewState.ArticlesByEnglishCategoryCompleted(value)
                        }else{
                            viewState.value = NewsListViewState.ArticlesByEnglishCategoryAppended(value)
                        }
                    }
        }
    }

    private fun myanmarArticleByCategory(category: String,page:Int = 1){
        viewModelScope.launch {
            repository.articlesByMyanmarCategory(category, page)
                    .onStart {
                        if(page == 1){
                            viewState.value = NewsListViewState.ArticlesByMyanmarCategoryStarted
                        }
                    }
                    .catch { cause: Throwable -> viewState.value = NewsListViewState.ArticlesByMyanmarCategoryFailed(cause.message?:"") }
                    .map {
                        it.toUiWrapperVO(it)
                    }
                    .filterNot {
                        it.docs.isNullOrEmpty()
                    }
                    .collectIndexed{
                        _, value ->
                            if(page == 1){
                                viewState.value = NewsListViewState.ArticlesByMyanmarCategoryCompleted(value)
                            }else{
                                viewState.value = NewsListViewState.ArticlesByMyanmarCategoryAppended(value)
                            }
                    }
        }
    }

    fun loadMore(cbNoMore:()->Unit){
        //a selected subcategory takes precedence over the category
        val selectedCategory = if(selectedSubCategory.value.isNullOrEmpty()){
            category
        }else{
            selectedSubCategory.value ?: ""
        }
        // The check runs before the increment. With currentPage 2 and totalPage 3, page 3 is
        // requested, and the next call finds 3 < 3 false and calls cbNoMore. If totalPage is left
        // at 1, the first call already reports no more.
        hasMore = currentPage < totalPage
        if(hasMore){
            // The page number goes up before the request runs, whatever its outcome.
            currentPage += 1
            if(PaperUtils.readAppLanguage() == "en"){
                englishArticleByCategory(selectedCategory,currentPage)
            }else{
                myanmarArticleByCategory(selectedCategory,currentPage)
            }
        }else{
            cbNoMore()
        }

    }

    fun synchronizeFilteredArticlesInfo(){
        if(PaperUtils.readAppLanguage() == "en"){
            synchronizeFilteredEnglishArticles()
        }else{
            synchronizeFilteredMyanmarArticles()
        }
    }

    private fun synchronizeFilteredEnglishArticles(){
        viewModelScope.launch {
            // Errors here are dropped and no state is posted for them. flowOn also moves the catch
            // onto IO, while the collector stays on the scope's dispatcher.
            repository.englishArticlesByCategoryFlow(category)
                .catch {  }
                .flowOn(Dispatchers.IO)
                .collect{
                    // The database list is wrapped so the same toUiWrapperVO conversion as the
                    // network path can be used.
                    viewState.postValue(NewsListViewState.OnSuccessSynchroniseEnglishArticles(
                        EnglishArticlesByCategoryWrapper().toUiWrapperVO(EnglishArticlesByCategoryWrapper(docs = it)))
                    )
                }
        }
    }

    private fun synchronizeFilteredMyanmarArticles(){
        viewModelScope.launch {
            // Unlike the English path, this only inserts and posts no state.
            repository.insertMyanmarArticleByCategory(category)
        }
    }

    private fun dbEnglishArticleByCategory(category: String){
        viewModelScope.launch {
            repository.englishArticlesByCategoryFlow(category)
                .flowOn(Dispatchers.IO)
                .catch {
                    viewState.postValue(NewsListViewState.OnFailedNewsList(it.localizedMessage))
                }
                .collect{
                    viewState.postValue(NewsListViewState.OnSuccessSynchroniseEnglishArticles(
                        EnglishArticlesByCategoryWrapper().toUiWrapperVO(EnglishArticlesByCategoryWrapper(docs = it))
                    ))
                }
        }
    }

    private fun dbMyanmarArticleByCategory(category: String){
        viewModelScope.launch {
            repository.myanmarArticlesByCategoryFlow(category)
                .flowOn(Dispatchers.IO)
                .catch {
                    viewState.postValue(NewsListViewState.OnFailedNewsList(it.localizedMessage))
                }
                .collect{
                    viewState.postValue(NewsListViewState.OnSuccessSynchroniseMyanmarArticles(
                        MyanmarArticlesByCategoryWrapper().toUiWrapperVO(MyanmarArticlesByCategoryWrapper(docs = it))
                    ))
                }
        }
    }

    fun dbSubCategoriesByCategory(categoryId: String){
        if(PaperUtils.readAppLanguage() == "en"){
            dbEnglishSubCategoriesByCategory(categoryId)
        }else{
            dbMyanmarSubCategoriesByCategory(categoryId)
        }
    }

    private fun dbEnglishSubCategoriesByCategory(categoryId: String){
        viewModelScope.launch {
            repository.subcategoriesByEnglishCategory(categoryId)
                .catch {  }
                .map {
                    it.toSubCategoryVOList()
                }
                .onEach {
                    repository.insertEnglishSubCategoriesByEnglishSubCategories(it)
                }
                .flowOn(Dispatchers.IO)
                .collect{
                    viewState.postValue(NewsListViewState.OnSuccessSynchroniseEnglishSubCategories(it))
                }
        }
    }

    private fun dbMyanmarSubCategoriesByCategory(categoryId: String){
        viewModelScope.launch {
            repository.subcategoriesByMyanmarCategory(categoryId)
                .catch {  }
                .map {
                    it.toSubCategoryVOList()
                }
                .onEach {
                    repository.insertMyanmarSubCategoriesByMyanmarSubCategories(it)
                }
                .flowOn(Dispatchers.IO)
                .collect{
                    viewState.postValue(NewsListViewState.OnSuccessSynchroniseMyanmarSubCategories(it))
                }
        }
    }

    fun bookmark(articleVO: ArticleVO){
        viewModelScope.launch {
            // The result tells the outcome by membership. If the article id is in the returned
            // docs, the call counts as added, and otherwise as removed.
            repository.bookmark(articleVO)
                .flowOn(Dispatchers.IO)
                .catch {  }
                .collect{

                    if(it is EnglishBookmarkVO){
                        val englishBookmarkVO = it
                        if(englishBookmarkVO.docs.map { it.id }.contains(articleVO.id_)){
                            viewState.postValue(NewsListViewState.OnSuccessAddBookmarkNewsList)
                        }else{
                            viewState.postValue(NewsListViewState.OnSuccessRemoveBookmarkNewsList)
                        }

                    }

                    if(it is MyanmarBookmarkVO){
                        val myanmarBookmarkVO = it
                        if(myanmarBookmarkVO.docs.map { it.id }.contains(articleVO.id_)){
                            viewState.postValue(NewsListViewState.OnSuccessAddBookmarkNewsList)
                        }else{
                            viewState.postValue(NewsListViewState.OnSuccessRemoveBookmarkNewsList)
                        }
                    }

                }//eof collect
        }

    }
}
