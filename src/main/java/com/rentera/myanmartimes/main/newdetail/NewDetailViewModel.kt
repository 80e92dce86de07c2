/*
 * Drives the article detail screen. Each public entry point picks the English or Myanmar branch,
 * launches a coroutine in viewModelScope and collects a repository flow with
 * flowOn(Dispatchers.IO). Each result or failure becomes a NewDetailViewState on viewState. The
 * detail, view count and like requests read articleId and articleVO, so the caller sets both
 * first. relatedLiveData holds the related articles, and the synchronise methods rewrite their
 * bookmarked flags, either for one article or from the full bookmark list. A bookmark toggle
 * reports add or remove by checking whether the returned bookmark docs contain the article.
 */
package com.rentera.myanmartimes.main.newdetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.api.responses.EnglishNewDetailWrapper
import com.rentera.myanmartimes.data.api.responses.MyanmarNewDetailWrapper
import com.rentera.myanmartimes.data.api.responses.UpdateViewCountResponse
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import com.rentera.myanmartimes.utils.PaperUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewDetailViewModel(repo: NewDetailRepository) : ViewModel() {

    /**
     * The constructor takes the interface but casts it to NewDetailRepositoryImpl, so passing any
     * other NewDetailRepository implementation throws ClassCastException when the view model is
     * built.
     */
    private val repository = repo as NewDetailRepositoryImpl

    /**
     * One state stream for every outcome: loading, detail, save, view count, like and bookmark.
     * Most writes use postValue, so several posts made before the main thread runs can reach
     * observers as only the last one.
     */
    val viewState = MutableLiveData<NewDetailViewState>()
    val articleLiveData = MutableLiveData<ArticleVO>()
    /**
     * The synchronise methods cast each item to EnglishArticleVO or MyanmarArticleVO according to
     * isEnglish(), so the list must hold the matching type.
     */
    val relatedLiveData = MutableLiveData<List<ArticleVO?>>()

    var shouldSave = false
    /**
     * The article on screen; its language field chooses the English or Myanmar branch for every
     * request below.
     */
    var articleVO = ArticleVO()

    var articleImage: String = ""

    /**
     * Sent with the detail, offline detail, view count, like and English and Myanmar save-free
     * requests; bookmark requests use the article passed in instead.
     */
    var articleId: String = ""

    var liked: Boolean = false

    /**
     * Updates the related list after one article's bookmark changed. The ArticleVO is converted to
     * the language type only to read its id, and each related item with that id gets the new flag
     * while the others stay as they are.
     */
    fun synchronise(articleVO: ArticleVO, bookmarked: Boolean) {
        if (isEnglish()) {
            synchroniseEnglish(EnglishArticleVO().create(articleVO), bookmarked)
        } else {
            synchroniseMyanmar(MyanmarArticleVO().create(articleVO), bookmarked)
        }
    }

    private fun synchroniseMyanmar(article: MyanmarArticleVO, bookmarked: Boolean) {
        // A null related list becomes empty, so an empty list is posted rather than null.
        val list = relatedLiveData.value?.toMutableList() ?: mutableListOf()
        val synchronisedList = list.map {
            // Every related item must be a MyanmarArticleVO, or the cast throws ClassCastException
            // in the caller's thread.
            val vo = it as MyanmarArticleVO
            if (vo.id == article.id) {
                // copy makes a new instance, so observers receive a new list holding a new object
                // for the changed article.
                vo.copy(bookmarked = bookmarked)
            } else {
                vo
            }
        }
        relatedLiveData.postValue(synchronisedList)
    }

    private fun synchroniseEnglish(article: EnglishArticleVO, bookmarked: Boolean) {
        val list = relatedLiveData.value?.toMutableList() ?: mutableListOf()
        val synchronisedList = list.map {
            val vo = it as EnglishArticleVO
            if (vo.id == article.id) {
                vo.copy(bookmarked = bookmarked)
            } else {
                vo
            }
        }
        relatedLiveData.postValue(synchronisedList)
    }

    /**
     * Re-fetches the whole bookmark list and marks each related article by membership; for
     * example, bookmarks with ids a and c turn related items a, b, c into true, false, true.
     */
    fun synchronise() {
        if (isEnglish()) {
            getEnglishBookmarkList()
        } else {
            getMyanmarBookmarkList()
        }
    }

    private fun getEnglishBookmarkList() {
        viewModelScope.launch {
            fetchEnglishBookmarkList()
        }
    }

    private fun getMyanmarBookmarkList() {
        viewModelScope.launch {
            fetchMyanmarBookmarkList()
        }
    }

    /**
     * A failed request posts OnFailedNewDetail. Each emission passes the
     * whole mapped list to synchroniseEnglish.
     */
    private suspend fun fetchEnglishBookmarkList() {
        repository.getEnglishBookmarks()
            .flowOn(Dispatchers.IO)
            .catch { e -> viewState.postValue(NewDetailViewState.OnFailedNewDetail(e.localizedMessage ?: "Unknown Error.")) }
            .collect {
                // Each doc is mapped with toUiVo, and only the ids of the mapped items are used
                // for matching.
                synchroniseEnglish(it.docs.map { doc -> doc.toUiVo(doc) })
            }
    }

    /**
     * A failed request posts OnFailedNewDetail. Each emission passes the
     * whole mapped list to synchroniseMyanmar.
     */
    private suspend fun fetchMyanmarBookmarkList() {
        repository.getMyanmarBookmarks()
            .flowOn(Dispatchers.IO)
            .catch { e -> viewState.postValue(NewDetailViewState.OnFailedNewDetail(e.localizedMessage ?: "Unknown Error.")) }
            .collect {
                synchroniseMyanmar(it.docs.map { doc -> doc.toUiVo(doc) })
            }
    }

    /**
     * Every item is reset, so an article missing from data becomes false even if it was true.
     * Unlike the single-article overload, a null related list stays null and null is posted.
     */
    private fun synchroniseEnglish(data: List<EnglishArticleVO>) {
        val list = relatedLiveData.value
            ?.map {
                val vo = it as EnglishArticleVO
                // Matching is by id only, so duplicate ids in data change nothing; the id list is
                // rebuilt for each related item.
                if (data.map { it.id }.contains(vo.id)) {
                    vo.copy(bookmarked = true)
                } else {
                    vo.copy(bookmarked = false)
                }
            }
        relatedLiveData.postValue(list)
    }

    private fun synchroniseMyanmar(data: List<MyanmarArticleVO>) {
        val list = relatedLiveData.value
            ?.map {
                val vo = it as MyanmarArticleVO
                if (data.map { it.id }.contains(vo.id)) {
                    vo.copy(bookmarked = true)
                } else {
                    vo.copy(bookmarked = false)
                }
            }
        relatedLiveData.postValue(list)
    }

    /**
     * The article's own language wins: "english" goes to the English endpoint and any other
     * non-null value to the Myanmar one. Only a null language falls back to the app language,
     * where "en" means English. For example, language "myanmar" with app language "en" still loads
     * the Myanmar detail.
     */
    fun apiGetNewDetailById() {
        if (articleVO.language != null) {
            if (articleVO.language == "english") {
                apiGetEnglishNewDetailById()
            } else {
                apiGetMyanmarNewDetailById()
            }
        } else {
            if (PaperUtils.readAppLanguage() == "en") {
                apiGetEnglishNewDetailById()
            } else {
                apiGetMyanmarNewDetailById()
            }
        }
    }

    // Only account type 3 sends the stored user's id; any other type sends an empty id
    private fun getUserId(): String {
        val userId = if (PaperUtils.readAccountType() == 3) {
            PaperUtils.readUserVO().id
        } else {
            ""
        }
        return userId
    }

    // The article's own language decides, as in apiGetNewDetailById; the app language only when it has none.
    private fun isEnglish(): Boolean =
        articleVO.language?.let { it == "english" } ?: (PaperUtils.readAppLanguage() == "en")

    private fun apiGetEnglishNewDetailById() {
        viewModelScope.launch {
            fetchEnglishNewDetail()
        }
    }

    private fun apiGetMyanmarNewDetailById() {
        viewModelScope.launch {
            fetchMyanmarNewDetail()
        }
    }

    /**
     * Posts loading when collection starts, then one success state per emitted wrapper. catch only
     * sees exceptions from upstream of it, such as the repository flow on IO, and turns them into
     * OnFailedNewDetail with "Unknown Error." when there is no message.
     */
    private suspend fun fetchEnglishNewDetail() {
        repository.getEnglishNewDetailById(articleId, getUserId())
            .flowOn(Dispatchers.IO)
            .onStart {
                viewState.postValue(NewDetailViewState.OnLoadingNewDetail)
            }
            .catch {
                viewState.postValue(
                    NewDetailViewState.OnFailedNewDetail(
                        it.localizedMessage ?: "Unknown Error."
                    )
                )
            }
            .collect {
                viewState.postValue(NewDetailViewState.OnSuccessEnglishNewDetail(it))
            }
    }

    private suspend fun fetchMyanmarNewDetail() {
        repository.getMyanmarNewDetailById(articleId, getUserId())
            .flowOn(Dispatchers.IO)
            .onStart {
                viewState.postValue(NewDetailViewState.OnLoadingNewDetail)
            }
            .catch {
                viewState.postValue(
                    NewDetailViewState.OnFailedNewDetail(
                        it.localizedMessage ?: "Unknown Error."
                    )
                )
            }
            .collect {
                viewState.postValue(NewDetailViewState.OnSuccessMyanmarNewDetail(it))
            }
    }

    /**
     * Reads the stored copy by articleId instead of calling the server, and sends no user id.
     */
    fun offlineGetNewDetailById() {
        if (isEnglish()) {
            offlineGetEnglishNewDetailById()
        } else {
            offlineGetMyanmarNewDetailById()
        }
    }

    private fun offlineGetEnglishNewDetailById() {
        viewModelScope.launch {
            loadOfflineEnglishNewDetail()
        }
    }

    private fun offlineGetMyanmarNewDetailById() {
        viewModelScope.launch {
            loadOfflineMyanmarNewDetail()
        }
    }

    private suspend fun loadOfflineEnglishNewDetail() {
        repository.getOfflineEnglishNewDetailById(articleId)
            .flowOn(Dispatchers.IO)
            .onStart { viewState.postValue(NewDetailViewState.OnLoadingNewDetail) }
            .catch { cause: Throwable ->
                viewState.postValue(NewDetailViewState.OnFailedNewDetail(cause.localizedMessage ?: "Unknown Error."))
            }
            .collect {
                viewState.postValue(NewDetailViewState.OnSuccessEnglishNewDetail(it))
            }
    }

    /**
     * Posts no loading state, so the screen keeps its previous state until the result or failure
     * arrives.
     */
    private suspend fun loadOfflineMyanmarNewDetail() {
        repository.getOfflineMyanmarNewDetailById(articleId)
            .flowOn(Dispatchers.IO)
            .catch { cause: Throwable ->
                viewState.postValue(NewDetailViewState.OnFailedNewDetail(cause.localizedMessage ?: "Unknown Error."))
            }
            .collect {
                viewState.postValue(NewDetailViewState.OnSuccessMyanmarNewDetail(it))
            }
    }

    /**
     * Persists a detail wrapper for offline reading. Each emission posts a save-success state
     * rather than the stored data.
     */
    fun saveEnglishNewDetail(data: EnglishNewDetailWrapper) {
        viewModelScope.launch {
            storeEnglishNewDetail(data)
        }
    }

    fun saveMyanmarNewDetail(data: MyanmarNewDetailWrapper) {
        viewModelScope.launch {
            storeMyanmarNewDetail(data)
        }
    }

    private suspend fun storeEnglishNewDetail(data: EnglishNewDetailWrapper) {
        repository.saveEnglishNewDetail(data)
            .flowOn(Dispatchers.IO)
            .catch { e -> viewState.postValue(NewDetailViewState.OnFailedNewDetail(e.localizedMessage ?: "Unknown Error.")) }
            .collect { viewState.postValue(NewDetailViewState.OnSuccessEnglishNewDetailSave) }
    }

    private suspend fun storeMyanmarNewDetail(data: MyanmarNewDetailWrapper) {
        repository.saveMyanmarNewDetail(data)
            .flowOn(Dispatchers.IO)
            .catch { e -> viewState.postValue(NewDetailViewState.OnFailedNewDetail(e.localizedMessage ?: "Unknown Error.")) }
            .collect { viewState.postValue(NewDetailViewState.OnSuccessMyanmarNewDetailSave) }
    }

    /**
     * Sends a view for articleId with the user id from getUserId; a null response posts nothing.
     */
    fun updateViewCount() {
        if (isEnglish()) {
            updateEnglishViewCount()
        } else {
            updateMyanmarViewCount()
        }
    }

    private fun updateEnglishViewCount() {
        viewModelScope.launch {
            repository.updateEnglishViewCount(getUserId(), articleId)
                .flowOn(Dispatchers.IO)
                .catch { e -> reportUpdateViewCountError(e) }
                .collect { viewCount ->
                    onUpdateViewCountResponse(viewCount)
                }
        }
    }

    private fun updateMyanmarViewCount() {
        viewModelScope.launch {
            repository.updateMyanmarViewCount(getUserId(), articleId)
                .flowOn(Dispatchers.IO)
                .catch { e -> reportUpdateViewCountError(e) }
                .collect { viewCount ->
                    onUpdateViewCountResponse(viewCount)
                }
        }
    }

    // The Activity renders these two states: the new count, or a snackbar. They are set on the main
    // thread (collect and catch run there), so a detail result still pending in postValue is not lost.
    private fun onUpdateViewCountResponse(response: UpdateViewCountResponse?) {
        response?.let { viewState.value = NewDetailViewState.OnSuccessUpdateViewCount(it) }
    }

    private fun reportUpdateViewCountError(e: Throwable) {
        viewState.value = NewDetailViewState.OnFailedUpdateViewCount(e.localizedMessage ?: "Unknown Error!")
    }

    fun updateLikeCount() {
        if (isEnglish()) {
            updateEnglishLikeCount()
        } else {
            updateMyanmarLikeCount()
        }
    }

    private fun updateEnglishLikeCount() {
        viewModelScope.launch {
            sendEnglishLike()
        }
    }

    private fun updateMyanmarLikeCount() {
        viewModelScope.launch {
            sendMyanmarLike()
        }
    }

    /**
     * The user id is read once, before the request. The server result is posted as
     * OnSuccessUpdateLikeCount, and a failure as OnFailedUpdateLikeCount with "Unknown Error!"
     * when the exception has no message.
     */
    private suspend fun sendEnglishLike() {
        val userId = getUserId()

        repository.updateEnglishLikeCount(userId, articleId)
            .flowOn(Dispatchers.IO)
            .catch {
                viewState.postValue(
                    NewDetailViewState.OnFailedUpdateLikeCount(
                        it.localizedMessage ?: "Unknown Error!"
                    )
                )
            }
            .collect {
                viewState.postValue(NewDetailViewState.OnSuccessUpdateLikeCount(it))
            }
    }

    private suspend fun sendMyanmarLike() {
        val userId = getUserId()

        repository.updateMyanmarLikeCount(userId, articleId)
            .flowOn(Dispatchers.IO)
            .catch {
                viewState.postValue(
                    NewDetailViewState.OnFailedUpdateLikeCount(
                        it.localizedMessage ?: "Unknown Error!"
                    )
                )
            }.collect {
                viewState.postValue(NewDetailViewState.OnSuccessUpdateLikeCount(it))
            }
    }

    /**
     * Toggles the bookmark of the given article. fromMain chooses whether the result is reported
     * as a main-article state or as a related-item state.
     */
    fun bookmark(articleVO: ArticleVO, fromMain: Boolean) {
        if (isEnglish()) {
            englishBookmark(articleVO, fromMain)
        } else {
            myanmarBookmark(articleVO, fromMain)
        }
    }

    private fun englishBookmark(articleVO: ArticleVO, fromMain: Boolean) {
        viewModelScope.launch {
            bookmarkEnglish(articleVO, fromMain)
        }
    }

    private fun myanmarBookmark(articleVO: ArticleVO, fromMain: Boolean) {
        viewModelScope.launch {
            bookmarkMyanmar(articleVO, fromMain)
        }
    }

    private suspend fun bookmarkEnglish(
        articleVO: ArticleVO,
        fromMain: Boolean
    ) {
        // This request always sends the stored user's id, whatever the account type, unlike the
        // requests that use getUserId.
        repository.englishBookmark(PaperUtils.readUserVO().id, articleVO)
            .flowOn(Dispatchers.IO)
            .catch {
                viewState.postValue(
                    NewDetailViewState.OnFailedNewDetail(
                        it.localizedMessage ?: "No Internet Connection.")
                )
            }
            .collect {
                // Add or remove is inferred from the returned docs: if they contain articleVO.id_
                // the add state is posted, otherwise the remove state. For example, docs with ids
                // x and y and id_ y post an add state.
                if (it.docs.map { doc -> doc.id }
                        .contains(articleVO.id_)) {
                    if (fromMain)
                        viewState.postValue(NewDetailViewState.OnSuccessNewDetailBookmarkAdd(articleVO))
                    else
                        viewState.postValue(NewDetailViewState.OnSuccessRelatedBookmarkAdd(articleVO))
                }
                else {
                    if (fromMain)
                        viewState.postValue(NewDetailViewState.OnSuccessNewDetailBookmarkRemove(articleVO))
                    else
                        viewState.postValue(NewDetailViewState.OnSuccessRelatedBookmarkRemove(articleVO))
                }
            }
    }

    /**
     * Matches the English variant; the bookmark flow runs on IO.
     */
    private suspend fun bookmarkMyanmar(
        articleVO: ArticleVO,
        fromMain: Boolean
    ) {
        // flowOn affects only the repository flow, so catch and collect below run in the launching
        // coroutine's context.
        val bookmarks: Flow<MyanmarBookmarkVO> = repository.myanmarBookmark(
            PaperUtils.readUserVO().id,
            articleVO
        ).flowOn(Dispatchers.IO)

        bookmarks.catch { handleMyanmarBookmarkError(it) }
            .collect {

                if (it.docs.map { doc -> doc.id }
                        .contains(articleVO.id_)) {
                    if (fromMain)
                        viewState.postValue(NewDetailViewState.OnSuccessNewDetailBookmarkAdd(articleVO))
                    else
                        viewState.postValue(NewDetailViewState.OnSuccessRelatedBookmarkAdd(articleVO))
                }
                else {
                    if (fromMain)
                        viewState.postValue(NewDetailViewState.OnSuccessNewDetailBookmarkRemove(articleVO))
                    else
                        viewState.postValue(NewDetailViewState.OnSuccessRelatedBookmarkRemove(articleVO))
                }
            }
    }

    /**
     * When the exception has no message it falls back to "No Internet Connection.", unlike the
     * detail requests' "Unknown Error.".
     */
    private fun handleMyanmarBookmarkError(e: Throwable) {
        viewState.postValue(
            NewDetailViewState.OnFailedNewDetail(
                e.localizedMessage ?: "No Internet Connection.")
        )
    }

    /**
     * Registers the player with the given lifecycle and adds a listener that cues videoId once the
     * player is ready.
     */
    fun playYouTubeVideo(
        lifecycle: Lifecycle,
        player: YouTubePlayerView,
        videoId: String
    ) {
        viewModelScope.launch {
            playYouTubeVideoInScope(
                lifecycle,
                player,
                videoId
            )
        }
    }

    // The player is a lifecycle observer and a view, so both calls run on the main thread.
    private suspend fun playYouTubeVideoInScope(
        lifecycle: Lifecycle,
        player: YouTubePlayerView,
        videoId: String
    ) {
        withContext(Dispatchers.Main) {
            lifecycle.addObserver(player)

            player.addYouTubePlayerListener(PlayYouTubeVideoListener(videoId))
        }
    }

    /**
     * Adds only the cue listener and does not register the view with any lifecycle.
     */
    fun playYouTubeVideo(videoId: String, youTubePlayerView: YouTubePlayerView) {
        viewModelScope.launch {
            // The player view must be touched on the main thread
            withContext(Dispatchers.Main) {
                youTubePlayerView.addYouTubePlayerListener(PlayYouTubeVideoListener(videoId))
            }
        }
    }
}
