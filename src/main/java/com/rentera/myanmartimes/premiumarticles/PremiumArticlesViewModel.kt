/*
 * Loads English premium articles and their categories from a repository as flows, pages through
 * them, keeps bookmark flags in step with the bookmark database, and toggles bookmarks, publishing
 * each outcome as a PremiumArticlesViewState on viewState. Every loader launches in
 * viewModelScope, runs its upstream on Dispatchers.IO and turns a thrown error into
 * OnFailPremiumArticles. Paging state (currentPage, totalPage, category, selectedCategory) is
 * shared: the fetch methods read currentPage when they start, so loadMore must raise it before
 * calling them. Bookmark flags are written into englishArticles, while fetched pages go out
 * through viewState.
 */
package com.rentera.myanmartimes.premiumarticles

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class PremiumArticlesViewModel : ViewModel() {

    /**
     * Resolved lazily by Koin on first use, so the repository must be registered before any loader
     * runs.
     */
    private val repository: PremiumArticlesRepositoryImpl by KoinJavaComponent.inject(PremiumArticlesRepositoryImpl::class.java)

    /**
     * Posted with postValue, so observers get only the latest value when several states are posted
     * quickly.
     */
    val viewState = MutableLiveData<PremiumArticlesViewState>()

    val categories = MutableLiveData<List<CategoryVO>>(emptyList())
    val englishArticles = MutableLiveData<List<EnglishArticleVO>>(emptyList())
    val myanmarArticles = MutableLiveData<List<MyanmarArticleVO>>(emptyList())

    /**
     * loadMore filters by this when it is non-empty and falls back to category; when both are
     * empty the unfiltered premium list is paged.
     */
    var selectedCategory = MutableLiveData("")
    var category = ""
    /**
     * One-based page counter, also used as the first page by categoriesAndFirstPage.
     */
    var currentPage = 1
    /**
     * Starts at 1, so loadMore reports no more pages until this is raised above currentPage.
     */
    var totalPage = 1
    /**
     * Recomputed on every loadMore call, so it only reflects the latest check.
     */
    private var hasMore = false

    /**
     * ------------------------------------------------------------------
     * English Premium Articles from backend
     * ------------------------------------------------------------------
     */
    fun englishPremiumArticles() {
        viewModelScope.launch {
            // The user id is read from PaperUtils each time this runs, together with the
            // currentPage value at that moment.
            repository.getEnglishPremiumArticles(PaperUtils.readUserVO().id, currentPage)
                .flowOn(Dispatchers.IO)
                .onStart {
                    // Emitted before the request starts, so observers show loading before a
                    // success or failure state arrives.
                    viewState.postValue(PremiumArticlesViewState.OnLoadingPremiumArticles)
                }
                .catch { cause ->
                    viewState.postValue(
                        PremiumArticlesViewState.OnFailPremiumArticles("${cause.localizedMessage}_2")
                    )
                }
                .collect { s ->
                    viewState.postValue(
                        PremiumArticlesViewState.OnSuccessEnglishPremiumArticles(s.toUiWrapperVO(s))
                    )
                }
        }
    }


    /**
     * Zip getEnglishPremiumCategories + getEnglishPremiumArticles
     *
     * -------------------------------------------------------------
     */
    fun categoriesAndFirstPage() {
        viewModelScope.launch {
            // zip pairs the first category result with the first article result and stops when
            // either flow ends, so one combined success state is posted per pair. No loading state
            // is posted here.
            val combinedFlow = repository.getEnglishPremiumCategories().zip(
                repository.getEnglishPremiumArticles(PaperUtils.readUserVO().id, currentPage)
            ) { categories, articles ->
                PremiumArticlesViewState.OnSuccessInitialDataLoad(categories, articles.toUiWrapperVO(articles))
            }

            // A failure in either flow cancels both and posts a single failure; a null message
            // falls back to the fixed text.
            combinedFlow
                .flowOn(Dispatchers.IO)
                .catch { cause ->
                    viewState.postValue(
                        PremiumArticlesViewState.OnFailPremiumArticles(cause.localizedMessage ?: "No Internet Connection.")
                    )
                }
                .collect {
                    // The zipped value is already a view state, so it is posted as is.
                    viewState.postValue(it)
                }
        }
    }


    /**
     * ------------------------------------------------------------------
     * English Premium Articles by category from backend
     * ------------------------------------------------------------------
     */
    fun englishArticleByCategory(category: String, page: Int = 1) {
        // Failure text gets the suffix _3, which tells it apart from the other loaders; a null
        // message yields the text null_3.
        viewModelScope.launch {
            repository.getEnglishArticlesByCategory(category, page)
                .flowOn(Dispatchers.IO)
                .onStart {
                    viewState.postValue(PremiumArticlesViewState.OnLoadingPremiumArticles)
                }
                .catch { cause ->
                    viewState.postValue(
                        PremiumArticlesViewState.OnFailPremiumArticles("${cause.localizedMessage}_3")
                    )
                }
                .collect { s ->
                    // Later pages are appended to the articles already shown.
                    val ui = s.toUiWrapperVO(s)
                    // Page 1 replaces the list; for page 2, with 10 articles already in
                    // englishArticles and 10 new ones, the posted wrapper holds 20.
                    viewState.postValue(
                        PremiumArticlesViewState.OnSuccessEnglishPremiumArticles(
                            if (page == 1) ui else ui.copy(data = englishArticles.value.orEmpty() + ui.data)
                        )
                    )
                }
        }
    }


    fun loadMore(cbNoMore: () -> Unit) {
        // A null or empty selection falls back to the stored category.
        val category = if (selectedCategory.value.isNullOrEmpty()) this.category else selectedCategory.value ?: ""
        // With currentPage 2 and totalPage 3, page 3 is requested; with currentPage 3 and
        // totalPage 3, cbNoMore runs and the page stays put.
        hasMore = currentPage < totalPage
        if (hasMore) {
            currentPage += 1
            if (category.isEmpty())
                // englishPremiumArticles reads currentPage itself, so the increment above must
                // come first.
                englishPremiumArticles()
            else
                englishArticleByCategory(category, currentPage)
        } else {
            cbNoMore.invoke()
        }
    }


    /**
     * Synchronize filtered Articles in Bookmark db to English Article UIVO list
     */
    fun synchronizeFilteredEnglishArticles() {
        viewModelScope.launch {
            // The list is captured once before collecting, so every bookmark emission is applied
            // to this snapshot, not to later changes in englishArticles.
            val currentEngArticles = englishArticles.value ?: emptyList()
            repository.dbEnglishBookmark()
                .flowOn(Dispatchers.IO)
                .catch { cause ->
                    viewState.postValue(PremiumArticlesViewState.OnFailPremiumArticles("${cause.localizedMessage}_4"))
                }
                .collect { s ->
                    currentEngArticles.map {
                        when {
                            // Articles in the bookmark list are set to bookmarked and all others
                            // are cleared, so an empty list clears every flag.
                            s.isNotEmpty() && it.id in s.map { article -> article.id } -> it.copy(bookmarked = true)
                            else -> it.copy(bookmarked = false)
                        }
                    }.let {
                        // Writes straight to englishArticles, not viewState, so observers of the
                        // article list see the new flags.
                        englishArticles.postValue(it)
                    }
                }
        }
    }


    /**
     * ---------------------------------------------------------------------------------------
     * English Premium Article List from db
     * ---------------------------------------------------------------------------------------
     */
    fun dbEnglishPremiumArticles() {
        viewModelScope.launch {
            repository.dbEnglishPremiumArticles()
                .flowOn(Dispatchers.IO)
                .catch { cause ->
                    viewState.postValue(
                        PremiumArticlesViewState.OnFailPremiumArticles("${cause.localizedMessage}_5")
                    )
                }
                .collect {
                    // The database articles are wrapped as docs of an otherwise default wrapper
                    // and converted, then posted as a synchronise state with no loading state
                    // before it.
                    viewState.postValue(
                        PremiumArticlesViewState.OnSuccessSynchroniseEnglishPremiumArticles(
                            EnglishArticlesByCategoryWrapper().toUiWrapperVO(
                                EnglishArticlesByCategoryWrapper(
                                    docs = it
                                )
                            )
                        )
                    )
                }
        }
    }


    /**
     * Add to Bookmark Articles
     * @param articleVO ArticleVO
     */
    fun bookmark(articleVO: ArticleVO) {
        // Premium articles are English articles, so they are bookmarked as English whatever the
        // app language.
        englishBookmark(articleVO)
    }


    private fun englishBookmark(articleVO: ArticleVO) {
        viewModelScope.launch {
            // The current user's id is read from PaperUtils at call time and sent with the article
            // to toggle.
            repository.englishBookmark(PaperUtils.readUserVO().id, articleVO)
                .flowOn(Dispatchers.IO)
                .catch { cause ->
                    viewState.postValue(
                        PremiumArticlesViewState.OnFailPremiumArticles(
                            cause.localizedMessage ?: "No Internet Connection."
                        )
                    )
                }
                .collect { s ->
                    if (s.docs.map { it.id }.contains(articleVO.id_))
                        // The repository result is read as the bookmark list after the toggle:
                        // containing the article's id means it was added, otherwise removed.
                        viewState.postValue(PremiumArticlesViewState.OnSuccessAddBookmarkPremiumArticles)
                    else
                        viewState.postValue(PremiumArticlesViewState.OnSuccessRemoveBookmarkPremiumArticles)
                }
        }
    }

    /**
     * Follows the same add or remove check as englishBookmark against the Myanmar bookmark call
     * and posts the same success states.
     */
    private fun myanmarBookmark(articleVO: ArticleVO) {
        viewModelScope.launch {
            repository.myanmarBookmark(PaperUtils.readUserVO().id, articleVO)
                .flowOn(Dispatchers.IO)
                .catch { cause ->
                    viewState.postValue(
                        PremiumArticlesViewState.OnFailPremiumArticles(
                            cause.localizedMessage ?: "No Internet Connection."
                        )
                    )
                }
                .collect { s ->
                    if (s.docs.map { it.id }.contains(articleVO.id_))
                        viewState.postValue(PremiumArticlesViewState.OnSuccessAddBookmarkPremiumArticles)
                    else
                        viewState.postValue(PremiumArticlesViewState.OnSuccessRemoveBookmarkPremiumArticles)
                }
        }
    }
}
