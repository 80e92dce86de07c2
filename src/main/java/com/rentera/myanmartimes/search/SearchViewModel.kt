/*
 * Drives an article search screen that switches between English and Myanmar repository calls
 * according to the stored app language. searchArticles reads the query and date LiveData, runs the
 * matching repository flow on the IO dispatcher and reports loading, failure or a wrapped result
 * through viewState. Bookmark toggles go through the same language switch and report an add or a
 * removal by checking the returned bookmark list. The synchronise overloads rewrite the bookmarked
 * flag inside engArticles or mmArticles, and loadMore advances currentPage while it is below
 * totalPage.
 */
package com.rentera.myanmartimes.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class SearchViewModel(private val repository: SearchRepositoryImpl): ViewModel() {
    /**
     * Single state channel for search progress, search results, bookmark outcomes and failures of
     * both kinds.
     */
    val viewState = MutableLiveData<SearchViewState>()
    val query = MutableLiveData("")
    val startDate = MutableLiveData("")
    val endDate = MutableLiveData("")
    val engArticles = MutableLiveData<List<EnglishArticleVO>>()
    val mmArticles = MutableLiveData<List<MyanmarArticleVO>>()
    var search: Boolean = false
    // for pagination
    private var hasMore = false
    /**
     * Page last requested; set by searchArticles before each request so loadMore can compute the
     * next page from it.
     */
    var currentPage = 1
    var totalPage = 1

    fun searchArticles(page: Int = 1) {
        // A new search starts again at page 1; loadMore passes the next page.
        currentPage = page
        // Any language value other than "en" falls through to the Myanmar repository.
        if (PaperUtils.readAppLanguage() == "en") englishArticles()
        else myanmarArticles()
    }

    private fun englishArticles() {
        viewModelScope.launch {
            // Null LiveData values are sent as empty strings, so an unset query or date range
            // still reaches the repository.
            repository.englishSearch(
                query.value ?: "",
                startDate.value ?: "",
                endDate.value ?: "",
                currentPage
            ).flowOn(Dispatchers.IO)
                .onStart {
                    // onStart runs before the first upstream emission, so loading is posted ahead
                    // of any result or error.
                    viewState.postValue(SearchViewState.OnLoadingSearch)
                }
                .catch {
                    // catch only sees exceptions from the upstream request; a missing message
                    // falls back to a fixed text.
                    viewState.postValue(SearchViewState.OnFailedSearch(it.localizedMessage ?: "Unknown Error."))
                }.collect {
                    // flowOn moves only the request onto IO; this collector runs in
                    // viewModelScope, and postValue hands the wrapped result to the main thread.
                    viewState.postValue(SearchViewState.OnSuccessEnglishSearch(it.toUiWrapperVO(it)))
                }
        }
    }

    private fun myanmarArticles() {
        viewModelScope.launch {
            repository.myanmarSearch(
                query.value ?: "",
                startDate.value ?: "",
                endDate.value ?: "",
                currentPage
            ).flowOn(Dispatchers.IO)
                .onStart {
                    viewState.postValue(SearchViewState.OnLoadingSearch)
                }
                .catch {
                    viewState.postValue(SearchViewState.OnFailedSearch(it.localizedMessage ?: "Unknown Error."))
                }.collect {
                    viewState.postValue(SearchViewState.OnSuccessMyanmarSearch(it.toUiWrapperVO(it)))
                }
        }
    }

    fun bookmark(articleVO: ArticleVO) {
        if (PaperUtils.readAppLanguage() == "en") englishBookmark(articleVO)
        else myanmarBookmark(articleVO)
    }

    private fun englishBookmark(articleVO: ArticleVO) {
        viewModelScope.launch {
            repository.englishBookmark(
                PaperUtils.readUserVO().id,
                articleVO
            ).flowOn(Dispatchers.IO)
                .catch {
                    // Bookmark failures reuse the search failure state, with a different fallback
                    // message.
                    viewState.postValue(SearchViewState.OnFailedSearch(it.localizedMessage ?: "No Internet Connection."))
                }.collect {
                    // The returned docs are read as the bookmark list: if the article's id_ is
                    // among them the toggle counts as an add, otherwise as a removal. Example: ids
                    // [a, b] and id_ b posts OnSuccessAddBookmarkSearch.
                    val ids = it.docs.map { vo -> vo.id }
                    if (ids.contains(articleVO.id_)) {
                        viewState.postValue(SearchViewState.OnSuccessAddBookmarkSearch(articleVO))
                    } else {
                        viewState.postValue(SearchViewState.OnSuccessRemoveBookmarkSearch(articleVO))
                    }
                }
        }
    }

    private fun myanmarBookmark(articleVO: ArticleVO) {
        viewModelScope.launch {
            repository.myanmarBookmark(
                PaperUtils.readUserVO().id,
                articleVO
            ).flowOn(Dispatchers.IO)
                .catch {
                    viewState.postValue(SearchViewState.OnFailedSearch(it.localizedMessage ?: "No Internet Connection."))
                }.collect {
                    val ids = it.docs.map { vo -> vo.id }
                    if (ids.contains(articleVO.id_)) {
                        viewState.postValue(SearchViewState.OnSuccessAddBookmarkSearch(articleVO))
                    } else {
                        viewState.postValue(SearchViewState.OnSuccessRemoveBookmarkSearch(articleVO))
                    }
                }
        }
    }

    fun synchronise(articleVO: ArticleVO, bookmarked: Boolean) {
        if (PaperUtils.readAppLanguage() == "en") {
            // The generic article is converted to the language-specific type so its id can be
            // matched against the list items.
            val article = EnglishArticleVO().create(articleVO)
            synchroniseEnglish(article, bookmarked)
        } else {
            val article = MyanmarArticleVO().create(articleVO)
            synchroniseMyanmar(article, bookmarked)
        }
    }

    private fun synchroniseMyanmar(article: MyanmarArticleVO, bookmarked: Boolean) {
        // Only the matching item is replaced by a copy with the new flag; the other items keep
        // their instances. With no list posted yet, an empty list is posted.
        mmArticles.postValue(mmArticles.value?.map {
            if (it.id == article.id) {
                it.copy(bookmarked = bookmarked)
            } else it
        } ?: emptyList())
    }

    private fun synchroniseEnglish(article: EnglishArticleVO, bookmarked: Boolean) {
        engArticles.postValue(engArticles.value?.map {
            if (it.id == article.id) {
                it.copy(bookmarked = bookmarked)
            } else it
        } ?: emptyList())
    }

    /**
     * Reloads all stored bookmarks and re-marks the whole list, unlike the two-argument overload,
     * which changes one article.
     */
    fun synchronise() {
        if (PaperUtils.readAppLanguage() == "en") {
            getEnglishBookmark()
        } else {
            getMyanmarBookmark()
        }
    }

    private fun getEnglishBookmark() {
        viewModelScope.launch {
            // Each emission from the repository flow re-marks the list again.
            repository.dbEnglishBookmark().flowOn(Dispatchers.IO)
                .collect {
                    val data = it.docs.map { item -> item.toUiVo(item) }
                    synchroniseEnglish(data)
                }
        }
    }

    private fun getMyanmarBookmark() {
        viewModelScope.launch {
            repository.dbMyanmarBookmark().flowOn(Dispatchers.IO)
                .collect {
                    val data = it.docs.map { item -> item.toUiVo(item) }
                    synchroniseMyanmar(data)
                }
        }
    }

    private fun synchroniseEnglish(data: List<EnglishArticleVO>) {
        // An article is marked true when its id appears among the stored bookmarks and false
        // otherwise, so stale flags are cleared. If engArticles has no value yet, null is posted.
        engArticles.postValue(engArticles.value?.map { article ->
            val ids = data.map { vo -> vo.id }
            if (ids.contains(article.id)) {
                article.copy(bookmarked = true)
            } else {
                article.copy(bookmarked = false)
            }
        })
    }

    private fun synchroniseMyanmar(data: List<MyanmarArticleVO>) {
        mmArticles.postValue(mmArticles.value?.map { article ->
            val ids = data.map { vo -> vo.id }
            if (ids.contains(article.id)) {
                article.copy(bookmarked = true)
            } else {
                article.copy(bookmarked = false)
            }
        })
    }

    fun loadMore(cbNoMore: () -> Unit) {
        // Example: currentPage 2 and totalPage 5 requests page 3; with both still at their initial
        // 1, the callback runs and no request is made.
        hasMore = currentPage < totalPage
        if (hasMore) {
            searchArticles(currentPage + 1)
        } else cbNoMore()
    }

}
