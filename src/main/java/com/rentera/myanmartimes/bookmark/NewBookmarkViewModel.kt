/*
 * Loads, refreshes and toggles the user's bookmarks, choosing the English or Myanmar repository
 * call by the stored app language. Each call runs the repository flow on the IO dispatcher and
 * reports its stages to observers through viewState as loading, failure or success states. Remote
 * loads are paged by currentPage, which loadMore advances until it reaches totalPage. Loading
 * starts as soon as the view model is created, because init calls getBookMarks.
 */
package com.rentera.myanmartimes.bookmark

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import org.koin.java.KoinJavaComponent

class NewBookmarkViewModel : ViewModel() {


    /**
     * Observers get every outcome here, and postValue lets updates be sent from any thread.
     * LiveData may merge posts made before the main thread runs, so only the latest is delivered.
     */
    val viewState = MutableLiveData<NewBookmarkViewState>()
    val englishArticlesLiveData = MutableLiveData<List<DbEnglishArticleVO>>()
    val myanmarArticlesLiveData = MutableLiveData<List<DbMyanmarArticleVO>>()
    /**
     * The page number sent with remote requests starts at 1, and only loadMore raises it.
     */
    var currentPage = 1
    /**
     * loadMore stops advancing once currentPage reaches this value, so with both still at 1 the
     * first call reports no more.
     */
    var totalPage = 1
    private var hasMore: Boolean = false
    /**
     * Becomes true after the first successful remote page in either language; the database loads
     * never set it.
     */
    var dataLoadedOnce: Boolean = false

    /**
     * Koin resolves this lazily on first use, which happens during init through getBookMarks.
     */
    private val repository: NewBookmarkRepository by KoinJavaComponent.inject(NewBookmarkRepositoryImpl::class.java)

    init {
        getBookMarks()

    }

    fun getBookMarks() {
        // Any language value other than "en" falls through to the Myanmar branch.
        if (PaperUtils.readAppLanguage() == "en") {
            getEnglishBookmarks()

        }else{
            getMyanmarBookmarks()
        }
    }

    private fun getEnglishBookmarks() {
        // flowOn moves only the repository upstream to IO, while onStart, catch and collect run in
        // the viewModelScope context. Clearing the view model cancels the coroutine.
        viewModelScope.launch {
            repository.getEnglishBookmarkList(
                PaperUtils.readUserVO().id,currentPage
            )
                .flowOn(Dispatchers.IO)
                .onStart {
                    // Loading is posted before the upstream flow starts, so observers see it ahead
                    // of success or failure.
                    viewState.postValue(NewBookmarkViewState.OnLoadingBookmark)
                }.catch {
                    // catch handles upstream exceptions, and a throwable with no message gets the
                    // fixed fallback text instead.
                    viewState.postValue(NewBookmarkViewState.OnFailedBookmark(it.localizedMessage
                        ?: "No Internet Connection."))
                }.collect {
                    dataLoadedOnce = true
                    viewState.postValue(NewBookmarkViewState.OnSuccessEnglishBookmarkList(it))
                }
        }
    }

    private fun getMyanmarBookmarks() {
        viewModelScope.launch {
            repository.getMyanmarBookmarkList(
                PaperUtils.readUserVO().id,currentPage
            )
                .flowOn(Dispatchers.IO)
                .onStart {
                    viewState.postValue(NewBookmarkViewState.OnLoadingBookmark)
                }.catch {
                    viewState.postValue(NewBookmarkViewState.OnFailedBookmark(it.localizedMessage
                        ?: "No Internet Connection."))
                }.collect {
                    dataLoadedOnce = true
                    viewState.postValue(NewBookmarkViewState.OnSuccessMyanmarBookmarkList(it))
                }
        }
    }

    /**
     * Unlike getBookMarks, these database loads post no loading state and pass neither the user id
     * nor a page.
     */
    fun getBookMarksDB() {
        if (PaperUtils.readAppLanguage() == "en") {
            getEnglishBookmarksDB()

        }else{
            getMyanmarBookmarksDB()
        }
    }

    private fun getEnglishBookmarksDB() {
        viewModelScope.launch {
            repository.getEnglishBookmarkListDB()
                .flowOn(Dispatchers.IO)
                .catch {
                    viewState.postValue(NewBookmarkViewState.OnFailedBookmark(it.localizedMessage
                        ?: "No Internet Connection."))
                }.collect {
                    // Only the docs of the emitted result are handed to observers.
                    viewState.postValue(NewBookmarkViewState.OnSuccessDbEnglishBookmarkList(it.docs))
                }
        }
    }

    private fun getMyanmarBookmarksDB() {
        viewModelScope.launch {
            repository.getMyanmarBookmarkListDB()
                .flowOn(Dispatchers.IO)
                .catch {
                    viewState.postValue(NewBookmarkViewState.OnFailedBookmark(it.localizedMessage
                        ?: "No Internet Connection."))
                }.collect {
                    viewState.postValue(NewBookmarkViewState.OnSuccessDbMyanmarBookmarkList(it.docs))
                }
        }
    }

    /**
     * One repository call toggles the bookmark, and the list it returns decides whether the
     * article was added or removed.
     */
    fun updateBookMarks(article:ArticleVO){
        if (PaperUtils.readAppLanguage() == "en") {
            updateEnglishBookmarks(article)

        }else{
            updateMyanmarBookmarks(article)
        }

    }

    private fun updateEnglishBookmarks(article:ArticleVO){
        viewModelScope.launch {
            repository.operateEnglishBookmark(
                PaperUtils.readUserVO().id,article
            )
                .flowOn(Dispatchers.IO)
                .onStart {
                    viewState.postValue(NewBookmarkViewState.OnLoadingBookmark)
                }.catch {
                    // Update failures use their own state, so the UI can tell them apart from
                    // failures to load the list.
                    viewState.postValue(NewBookmarkViewState.OnFailedUpdateBookmark(it.localizedMessage
                        ?: "No Internet Connection."))
                }.collect {
                    // The article was added if it is now in the returned bookmark list, otherwise removed
                    val bookmarksIds = it.docs.map {
                        it.id
                    }
                    // For example, with article.id_ 42 and returned ids [7, 42] this posts Add,
                    // and with [7] it posts Remove. An empty docs list always leads to Remove.
                    if(bookmarksIds.contains(article.id_)){
                        viewState.postValue(NewBookmarkViewState.OnSuccessAddEnglishBookmark(it.docs))

                    }else{
                        viewState.postValue(NewBookmarkViewState.OnSuccessRemoveEnglishBookmark(it.docs))


                    }
                }
        }
    }

    private fun updateMyanmarBookmarks(article:ArticleVO){
        viewModelScope.launch {
            repository.operateMyanmarBookmark(
                PaperUtils.readUserVO().id,article
            )
                .flowOn(Dispatchers.IO)
                .onStart {
                    viewState.postValue(NewBookmarkViewState.OnLoadingBookmark)
                }.catch {
                    viewState.postValue(NewBookmarkViewState.OnFailedUpdateBookmark(it.localizedMessage
                        ?: "No Internet Connection."))
                }.collect {
                    // The article was added if it is now in the returned bookmark list, otherwise removed
                    val bookmarksIds = it.docs.map {
                        it.id
                    }
                    if(bookmarksIds.contains(article.id_)){
                        viewState.postValue(NewBookmarkViewState.OnSuccessAddMyanmarBookmark(it.docs))
                    }else{
                        viewState.postValue(NewBookmarkViewState.OnSuccessRemoveMyanmarBookmark(it.docs))
                    }



                }
        }
    }

    /**
     * For example, with currentPage 2 and totalPage 3 the page becomes 3 and is fetched. The next
     * call finds 3 < 3 false and invokes cbNoMore.
     */
    fun loadMore(cbNoMore: () -> Unit = {}) {
        hasMore = currentPage < totalPage
        if (hasMore) {
            currentPage += 1
            // The language is read again here, so if it changed while paging, the next page is
            // fetched in the other language.
            getBookMarks()
        } else {
            cbNoMore.invoke()
        }
    }


}
