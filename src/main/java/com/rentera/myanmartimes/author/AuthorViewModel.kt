/*
 * Loads an author's articles page by page, toggles bookmarks and marks loaded articles as
 * bookmarked, picking English or Myanmar repository calls from the stored app language. Each
 * repository flow runs upstream on the IO dispatcher, and its results or errors reach observers as
 * AuthorViewState events posted to viewState. The fields authorId, currentPage and totalPage are
 * shared between calls: articlesByAuthor stores authorId, which loadMore reuses with the next page
 * number. engArticles and mmArticles are only rewritten by the synchronise path shown here.
 */
package com.rentera.myanmartimes.author

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.author.AuthorViewState.OnFailedAuthor
import com.rentera.myanmartimes.author.AuthorViewState.OnSuccessAddBookmarkAuthor
import com.rentera.myanmartimes.author.AuthorViewState.OnSuccessEnglishAuthorArticles
import com.rentera.myanmartimes.author.AuthorViewState.OnSuccessMyanmarAuthorArticles
import com.rentera.myanmartimes.author.AuthorViewState.OnSuccessRemoveBookmarkAuthor
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class AuthorViewModel : ViewModel() {

    private val repository: AuthorRepository by KoinJavaComponent.inject(AuthorRepositoryImpl::class.java)
    val viewState = MutableLiveData<AuthorViewState>()
    val engArticles = MutableLiveData<List<EnglishArticleVO>>(emptyList())
    val mmArticles = MutableLiveData<List<MyanmarArticleVO>>(emptyList())

    var currentPage = 1
    var totalPage = 1
    var hasMore = false
    var authorId = ""

    fun articlesByAuthor(authorId: String) {
        this.authorId = authorId
        // Only the exact value "en" selects English; any other stored language, including an unset
        // one, takes the Myanmar path.
        if (PaperUtils.readAppLanguage() == "en") englishArticlesByAuthor()
        else myanmarArticlesByAuthor()
    }

    private fun englishArticlesByAuthor() {
        viewModelScope.launch {
            // flowOn moves only the upstream repository work to IO, and catch turns any upstream
            // exception into OnFailedAuthor, using a fixed message when localizedMessage is null.
            repository.englishArticlesByAuthor(authorId, currentPage)
                .flowOn(Dispatchers.IO)
                .catch { viewState.postValue(OnFailedAuthor(it.localizedMessage ?: "No Internet Connection.")) }
                .collect { viewState.postValue(OnSuccessEnglishAuthorArticles(it)) }
        }
    }

    private fun myanmarArticlesByAuthor() {
        viewModelScope.launch {
            repository.myanmarArticlesByAuthor(authorId, currentPage)
                .flowOn(Dispatchers.IO)
                .catch { viewState.postValue(OnFailedAuthor(it.localizedMessage ?: "No Internet Connection.")) }
                .collect {
                    viewState.postValue(OnSuccessMyanmarAuthorArticles(it))
                }
        }
    }

    /**
     * Both language paths send the stored user's id with the article, so a user must already be
     * saved before this is called.
     */
    fun bookmark(articleVO: ArticleVO) {
        if (PaperUtils.readAppLanguage() == "en") englishBookmark(articleVO)
        else myanmarBookmark(articleVO)
    }

    private fun englishBookmark(articleVO: ArticleVO) {
        viewModelScope.launch {
            repository.englishBookmark(PaperUtils.readUserVO().id, articleVO)
                .flowOn(Dispatchers.IO)
                .catch { viewState.postValue(OnFailedAuthor(it.localizedMessage ?: "No Internet Connection.")) }
                .collect {
                    // The response lists the user's bookmarks after the toggle. If article "a1"
                    // appears in it, the bookmark was added; if it is absent, the bookmark was
                    // removed.
                    val data = it.docs.map { it.id }
                    if (data.contains(articleVO.id_))
                        viewState.postValue(OnSuccessAddBookmarkAuthor(articleVO))
                    else viewState.postValue(OnSuccessRemoveBookmarkAuthor(articleVO))
                }
        }
    }

    private fun myanmarBookmark(articleVO: ArticleVO) {
        viewModelScope.launch {
            repository.myanmarBookmark(PaperUtils.readUserVO().id, articleVO)
                .flowOn(Dispatchers.IO)
                .catch { viewState.postValue(OnFailedAuthor(it.localizedMessage ?: "No Internet Connection.")) }
                .collect {
                    val data = it.docs.map { it.id }
                    if (data.contains(articleVO.id_))
                        viewState.postValue(OnSuccessAddBookmarkAuthor(articleVO))
                    else viewState.postValue(OnSuccessRemoveBookmarkAuthor(articleVO))
                }
        }
    }

    /**
     * Reads bookmarks from the local store rather than the network, then rewrites the bookmarked
     * flag on the matching language's loaded list.
     */
    fun synchronise() {
        if (PaperUtils.readAppLanguage() == "en") getEnglishBookmark()
        else getMyanmarBookmark()
    }

    private fun getEnglishBookmark() {
        viewModelScope.launch {
            repository.dbEnglishBookmark()
                .flowOn(Dispatchers.IO)
                .collect {
                    synchroniseEnglish(it.docs.map { it.toUiVo(it) })
                }
        }
    }

    private fun getMyanmarBookmark() {
        viewModelScope.launch {
            repository.dbMyanmarBookmark()
                .flowOn(Dispatchers.IO)
                .collect {
                    synchroniseMyanmar(it.docs.map { it.toUiVo(it) })
                }
        }
    }


    // Marks each loaded article as bookmarked if it appears in the stored bookmarks.
    private fun synchroniseEnglish(data: List<EnglishArticleVO>) {
        // If engArticles holds null, list stays null and null is posted. Otherwise, with stored
        // ids [2, 5], loaded articles 1, 2 and 3 become false, true and false. The id list is
        // rebuilt for every article.
        val list = engArticles.value?.map {
            if (data.map { it.id }.contains(it.id)) it.copy(bookmarked = true)
            else it.copy(bookmarked = false)
        }
        engArticles.postValue(list)
    }

    private fun synchroniseMyanmar(data: List<MyanmarArticleVO>) {
        val list = mmArticles.value?.map {
            if (data.map { it.id }.contains(it.id)) it.copy(bookmarked = true)
            else it.copy(bookmarked = false)
        }
        mmArticles.postValue(list)
    }

    fun loadMore(cbNoMore: () -> Unit = {}) {
        // With currentPage 2 and totalPage 3, hasMore is true, so page 3 is requested. A later
        // call at page 3 runs cbNoMore instead. currentPage is increased before the request, so a
        // failed load still leaves it advanced.
        hasMore = currentPage < totalPage
        if (hasMore) {
            currentPage++
            articlesByAuthor(authorId)
        } else cbNoMore()
    }
}
