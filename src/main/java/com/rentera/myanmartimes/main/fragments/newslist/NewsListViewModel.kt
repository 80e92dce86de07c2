/*
 * Holds the news list screen's state and drives article fetching, paging, bookmark syncing and
 * subcategory lookups for one category. Each public entry point reads the stored app language and
 * hands off to an English or Myanmar variant. That variant launches a coroutine in viewModelScope,
 * runs the repository flow on Dispatchers.IO and posts the outcome to viewState or to an article
 * LiveData. Paging state (currentPage, totalPage, apiCalled) is shared between the fetch
 * collectors and loadMore. totalPage is only learned when a fetch emits, so loadMore depends on an
 * earlier fetch having completed.
 */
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

class NewsListViewModel(private val repository:NewsListRepositoryImpl):ViewModel(){
    /**
     * Category id used by the two Db...Live methods and as the fallback in loadMore; it starts
     * empty, so it must be set before those are called.
     */
    var category:String = ""
    /**
     * Single channel for loading, failure, success and bookmark outcomes; it has no initial value,
     * so observers get nothing until the first post.
     */
    val viewState = MutableLiveData<NewsListViewState>()
    val englishSubCategories = MutableLiveData(listOf<SubcategoryVO>())
    val myanmarSubCategories = MutableLiveData(listOf<SubcategoryVO>())
    /**
     * Article lists start as empty lists rather than null; the synchronize methods read these
     * values and replace them with bookmark-adjusted copies.
     */
    val englishArticles = MutableLiveData(listOf<EnglishArticleVO>())
    val myanmarArticles = MutableLiveData(listOf<MyanmarArticleVO>())
    private var hasMore = false
    /**
     * 1-based page of the last requested fetch; loadMore increments it before requesting, so it
     * stays advanced even if that request later fails.
     */
    var currentPage = 1
    var apiCalled = false
    /**
     * Overwritten with wrapper.totalPages on every fetch emission; while it is still 1, loadMore
     * reports no more pages.
     */
    var totalPage = 1
    /**
     * An empty string means no subcategory is chosen; a non-empty value replaces the category when
     * paging and is required for fetch results to be posted.
     */
    var selectedSubCategory = MutableLiveData("")
    

    /**
     * Each call builds a new LiveData from the category value at call time; changing category
     * afterwards does not affect a LiveData already returned.
     */
    fun englishDbHomeArticleLive():LiveData<List<DbEnglishArticleVO>>{
        return repository.englishArticlesByCategoryFlow(category).asLiveData(Dispatchers.IO)
    }

    fun myanmarDbHomeArticleLive():LiveData<List<DbMyanmarArticleVO>>{
        return repository.myanmarArticlesByCategoryFlow(category).asLiveData(Dispatchers.IO)
    }

    /**
     * Always requests page 1 through the default parameter; the parameter shadows the category
     * property, which is left unchanged.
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
            // The third argument is true only when selectedSubCategory holds an empty string; a
            // null value gives false.
            repository.getEnglishArticlesByCategory(
                category,
                page,
                selectedSubCategory.value?.isEmpty() ?: false
            )
                .flowOn(Dispatchers.IO)
                .onStart {
                    // onStart posts loading before the upstream runs, so every fetch, including
                    // each loadMore page, shows the loading state first.
                    viewState.postValue(NewsListViewState.OnLoadingNewsList)
                }
                .catch {
                    // catch only sees upstream errors; a null message falls back to a fixed text.
                    viewState.postValue(NewsListViewState.OnFailedNewsList(it.localizedMessage ?: "Unknown Error."))
                }
                .collect { wrapper: EnglishArticlesByCategoryWrapper ->
                    apiCalled = true
                    // loadMore compares against the page count from the latest response.
                    totalPage = wrapper.totalPages
                    // With no subcategory selected, the response still updates apiCalled and
                    // totalPage, but no success state is posted.
                    if (!selectedSubCategory.value.isNullOrEmpty()) {
                        viewState.postValue(
                            NewsListViewState.OnSuccessEnglishArticlesNewsList(wrapper.toUiWrapperVO(wrapper))
                        )
                    }
                }
        }
    }

    private fun myanmarArticleByCategory(category: String,page:Int = 1){
        viewModelScope.launch {
            // Unlike the English path, a null subcategory value also yields true here, because
            // null != false is true.
            val e = selectedSubCategory.value?.isEmpty() != false
            repository.getMyanmarArticlesByCategory(category, page, e)
                .flowOn(Dispatchers.IO)
                .onStart {
                    viewState.postValue(NewsListViewState.OnLoadingNewsList)
                }
                .catch { e ->
                    viewState.postValue(NewsListViewState.OnFailedNewsList(e.localizedMessage ?: "Unknown Error."))
                }
                .collect { value ->
                    apiCalled = true
                    totalPage = value.totalPages
                    if (!selectedSubCategory.value.isNullOrEmpty()) {
                        viewState.postValue(
                            NewsListViewState.OnSuccessMyanmarArticlesNewsList(value.toUiWrapperVO(value))
                        )
                    }
                }
        }
    }

    fun loadMore(cbNoMore:()->Unit){
        //a selected subcategory takes precedence over the category
        val selectedCategory = if(selectedSubCategory.value.isNullOrEmpty()){
            // Example: category "news" with selectedSubCategory "" gives "news", while
            // selectedSubCategory "sports" gives "sports".
            category
        }else{
            selectedSubCategory.value ?: ""
        }
        // Example: currentPage 2 and totalPage 3 give hasMore true and request page 3; with
        // currentPage 3 the callback runs instead and no request is made.
        hasMore = currentPage < totalPage
        if(hasMore){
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
            // Snapshot taken once at launch; every later bookmark emission is applied to this same
            // snapshot, not to the newest englishArticles value.
            val englishArticleList = englishArticles.value ?: emptyList()
            repository.dbEnglishBookmark()
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect { bookmarkList ->
                    val articlesList = mutableListOf<EnglishArticleVO>()
                    englishArticleList.forEach { article ->
                        var copiedArticle = article
                        // The three branches reduce to one rule: bookmarked is true exactly when
                        // the bookmark ids contain article.id. Example: articles a and b with
                        // bookmarks [b] give false for a and true for b. The id list is rebuilt
                        // for each article, so the work grows with articles times bookmarks.
                        if (bookmarkList.isNotEmpty() && bookmarkList.map { item -> item.id }
                                .contains(article.id)
                        ) {
                            copiedArticle = article.copy(bookmarked = true)
                        } else if (bookmarkList.isNotEmpty() && !bookmarkList.map { item -> item.id }
                                .contains(article.id)
                        ) {
                            copiedArticle = article.copy(bookmarked = false)
                        } else if (bookmarkList.isEmpty()) {
                            copiedArticle = article.copy(bookmarked = false)
                        }
                        articlesList.add(copiedArticle)
                    }

                    // The whole list is replaced with the same article order, and observers
                    // receive a new list each time the bookmark flow emits.
                    englishArticles.postValue(articlesList)
                }
        }
    }

    private fun synchronizeFilteredMyanmarArticles(){
        viewModelScope.launch {
            // As in the English path, the list is captured once and reused for every bookmark
            // emission.
            val myanmarArticleList = myanmarArticles.value ?: emptyList()
            repository.dbMyanmarBookmark()
                .flowOn(Dispatchers.IO)
                .catch {  }
                .collect { bookmarkList ->
                    val articlesList = mutableListOf<MyanmarArticleVO>()
                    // Each article keeps its position; bookmarked becomes true only if its id is
                    // among the bookmark ids, false otherwise, including when no bookmarks exist.
                    myanmarArticleList.forEach { article ->
                        var copiedArticle = article
                        if (bookmarkList.isNotEmpty() && bookmarkList.map{ item -> item.id }.contains(article.id)) {
                            copiedArticle = article.copy(bookmarked = true)
                        } else if (bookmarkList.isNotEmpty() && !bookmarkList.map{ item -> item.id }.contains(article.id)) {
                            copiedArticle = article.copy(bookmarked = false)
                        } else if (bookmarkList.isEmpty()) {
                            copiedArticle = article.copy(bookmarked = false)
                        }
                        articlesList.add(copiedArticle)
                    }
                    myanmarArticles.postValue(articlesList)
                }
        }
    }

    /**
     * Wraps each database emission in a wrapper and runs it through the same toUiWrapperVO used
     * for network results, then posts a synchronise state for every emission of the flow.
     */
    private fun dbEnglishArticleByCategory(category: String){
        viewModelScope.launch {
            repository.englishArticlesByCategoryFlow(category)
                .flowOn(Dispatchers.IO)
                .catch {
                    // The failure state here receives localizedMessage without a fallback text, so
                    // it may be null.
                    viewState.postValue(NewsListViewState.OnFailedNewsList(it.localizedMessage))
                }
                .collect{
                    viewState.postValue(NewsListViewState.OnSuccessSynchroniseEnglishArticles(
                        EnglishArticlesByCategoryWrapper().toUiWrapperVO(EnglishArticlesByCategoryWrapper(docs = it))
                    ))
                }
        }
    }

    /**
     * Myanmar counterpart of the method above, with the same per-emission posting and the same
     * failure handling.
     */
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

    /**
     * Filtering by categoryId happens in memory over all persisted subcategories, not in the
     * repository call.
     */
    fun dbSubCategoriesByCategory(categoryId: String){
        if(PaperUtils.readAppLanguage() == "en"){
            dbEnglishSubCategoriesByCategory(categoryId)
        }else{
            dbMyanmarSubCategoriesByCategory(categoryId)
        }
    }

    private fun dbEnglishSubCategoriesByCategory(categoryId: String){
        viewModelScope.launch {
            repository.getPersistedEnglishSubCategory()
                .flowOn(Dispatchers.IO)
                .catch {  }
                .collect {
                    // Example: persisted entries with categoryIds x, y and x, filtered by x, post
                    // the two x entries; an empty result is still posted as success.
                    viewState.postValue(NewsListViewState.OnSuccessEnglishSubCategoriesNewsList(it.filter { it.categoryId == categoryId }))
                }
        }
    }

    /**
     * Errors from this flow are swallowed by catch, matching the English variant.
     */
    private fun dbMyanmarSubCategoriesByCategory(categoryId: String){
        viewModelScope.launch {
            repository.getPersistedMyanmarSubCategory()
                .flowOn(Dispatchers.IO)
                // Errors are ignored; nothing is posted to the view state.
                .catch {  }
                .collect { value ->
                    viewState.postValue(
                        NewsListViewState.OnSuccessMyanmarSubCategoriesNewsList(
                            value.filter { it.categoryId == categoryId }
                        ))
                }
        }
    }

    /**
     * Add versus remove is decided from the emitted bookmark list, not from the call itself: an
     * add state is posted if the article id appears in the returned docs, otherwise a remove
     * state.
     */
    fun bookmark(articleVO: ArticleVO){
        viewModelScope.launch {
            repository.bookmark(articleVO)
                .flowOn(Dispatchers.IO)
                .catch {  }
                .collect{

                    // The emission's type selects the language branch, and an emission of any
                    // other type posts nothing. The inner lambdas reuse the name it, so it.id
                    // there refers to a doc, not to the emission.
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
