package com.rentera.myanmartimes.main.newdetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.api.responses.EnglishNewDetailWrapper
import com.rentera.myanmartimes.data.api.responses.MyanmarNewDetailWrapper
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO
import com.rentera.myanmartimes.utils.PaperUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class NewDetailViewModel(repo: NewDetailRepository) : ViewModel() {

    /**
     * The cast throws ClassCastException unless the repository passed in is a
     * NewDetailRepositoryImpl.
     */
    private val repository = repo as NewDetailRepositoryImpl

    val viewState = MutableLiveData<NewDetailViewState>()
    val articleLiveData = MutableLiveData<ArticleVO>()
    val relatedLiveData = MutableLiveData<List<ArticleVO?>>()

    var shouldSave = false
    private var articleVO = ArticleVO()

    var articleImage: String = ""

    var articleId: String = ""

    var liked: Boolean = false

    fun getArticleVO(): ArticleVO {
        return articleVO
    }

    fun setArticleVO(articleVO: ArticleVO) {
        this.articleVO = articleVO
    }

    /**
     * Only related items whose id matches the article get the new saved state. Every other item
     * stays as it was.
     */
    fun synchronise(articleVO: ArticleVO, bookmarked: Boolean) {
        if (PaperUtils.readAppLanguage() == "en") {
            synchroniseEnglish(EnglishArticleVO().create(articleVO), bookmarked)
        } else {
            synchroniseMyanmar(MyanmarArticleVO().create(articleVO), bookmarked)
        }
    }

    private fun synchroniseMyanmar(article: MyanmarArticleVO, bookmarked: Boolean) {
        // With no related list posted yet, this posts an empty list rather than null.
        val list = relatedLiveData.value?.toMutableList() ?: mutableListOf()
        val synchronisedList = list.map {
            // Every related item must be a MyanmarArticleVO. The cast fails if the list holds
            // articles of the other language.
            val vo = it as MyanmarArticleVO
            if (vo.id == article.id) {
                vo.copy(hasSaved = bookmarked)
            } else {
                vo
            }
        }
        // postValue may be called from any thread. Several posts before the main thread runs keep
        // only the last one.
        relatedLiveData.postValue(synchronisedList)
    }

    private fun synchroniseEnglish(article: EnglishArticleVO, bookmarked: Boolean) {
        val list = relatedLiveData.value?.toMutableList() ?: mutableListOf()
        val synchronisedList = list.map {
            // Every related item must be an EnglishArticleVO, matching the "en" app language that
            // chose this branch.
            val vo = it as EnglishArticleVO
            if (vo.id == article.id) {
                vo.copy(hasSaved = bookmarked)
            } else {
                vo
            }
        }
        relatedLiveData.postValue(synchronisedList)
    }

    fun synchronise() {
        if (PaperUtils.readAppLanguage() == "en") {
            getEnglishBookmarkList()
        } else {
            getMyanmarBookmarkList()
        }
    }

    private fun getEnglishBookmarkList() {
        viewModelScope.launch {
            fetchEnglishBookmarkList(this@NewDetailViewModel)
        }
    }

    private fun getMyanmarBookmarkList() {
        viewModelScope.launch {
            fetchMyanmarBookmarkList(this@NewDetailViewModel)
        }
    }

    /**
     * The bookmark list is the complete truth here. Related items found in it become saved and all
     * others become unsaved.
     */
    private fun synchroniseEnglish(data: List<EnglishArticleVO>) {
        // Unlike the single-article variant, this posts null when no related list has been set.
        val list = relatedLiveData.value
            ?.map {
                val vo = it as EnglishArticleVO
                if (data.map { it.id }.contains(vo.id)) {
                    vo.copy(hasSaved = true)
                } else {
                    vo.copy(hasSaved = false)
                }
            }
        relatedLiveData.postValue(list)
    }

    private fun synchroniseMyanmar(data: List<MyanmarArticleVO>) {
        val list = relatedLiveData.value
            ?.map {
                val vo = it as MyanmarArticleVO
                if (data.map { it.id }.contains(vo.id)) {
                    vo.copy(hasSaved = true)
                } else {
                    vo.copy(hasSaved = false)
                }
            }
        relatedLiveData.postValue(list)
    }

    fun apiGetNewDetailById() {
        // The article's own language takes precedence over the app language. Any non-null value
        // other than "english" loads the Myanmar detail.
        if (articleVO.language != null) {
            if (articleVO.language == "english") {
                apiGetEnglishNewDetailById()
            } else {
                apiGetMyanmarNewDetailById()
            }
        } else {
            // The app language is used only when the article has no language. Any value other than
            // "en" counts as Myanmar.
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

    private fun apiGetEnglishNewDetailById() {
        viewModelScope.launch {
            fetchEnglishNewDetail(this@NewDetailViewModel)
        }
    }

    private fun apiGetMyanmarNewDetailById() {
        viewModelScope.launch {
            fetchMyanmarNewDetail(this@NewDetailViewModel)
        }
    }

    fun offlineGetNewDetailById() {
        if (PaperUtils.readAppLanguage() == "en") {
            offlineGetEnglishNewDetailById()
        } else {
            offlineGetMyanmarNewDetailById()
        }
    }

    private fun offlineGetEnglishNewDetailById() {
        viewModelScope.launch {
            loadOfflineEnglishNewDetail(this@NewDetailViewModel)
        }
    }

    private fun offlineGetMyanmarNewDetailById() {
        viewModelScope.launch {
            loadOfflineMyanmarNewDetail(this@NewDetailViewModel)
        }
    }

    fun saveEnglishNewDetail(data: EnglishNewDetailWrapper) {
        viewModelScope.launch {
            storeEnglishNewDetail(this@NewDetailViewModel, data)
        }
    }

    fun saveMyanmarNewDetail(data: MyanmarNewDetailWrapper) {
        viewModelScope.launch {
            storeMyanmarNewDetail(this@NewDetailViewModel, data)
        }
    }

    fun updateViewCount() {
        if (PaperUtils.readAppLanguage() == "en") {
            updateEnglishViewCount()
        } else {
            updateMyanmarViewCount()
        }
    }

    private fun updateEnglishViewCount() {
        viewModelScope.launch {
            // flowOn moves only the repository flow onto IO, and collect still runs in
            // viewModelScope. catch handles only upstream errors, so an exception thrown inside
            // onUpdateViewCountResponse is not reported by it.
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

    fun updateLikeCount() {
        if (PaperUtils.readAppLanguage() == "en") {
            updateEnglishLikeCount()
        } else {
            updateMyanmarLikeCount()
        }
    }

    private fun updateEnglishLikeCount() {
        viewModelScope.launch {
            sendEnglishLike(this@NewDetailViewModel)
        }
    }

    private fun updateMyanmarLikeCount() {
        viewModelScope.launch {
            sendMyanmarLike(this@NewDetailViewModel)
        }
    }

    fun bookmark(articleVO: ArticleVO, fromMain: Boolean) {
        if (PaperUtils.readAppLanguage() == "en") {
            englishBookmark(articleVO, fromMain)
        } else {
            myanmarBookmark(articleVO, fromMain)
        }
    }

    private fun englishBookmark(articleVO: ArticleVO, fromMain: Boolean) {
        viewModelScope.launch {
            bookmarkEnglish(this@NewDetailViewModel, articleVO, fromMain)
        }
    }

    private fun myanmarBookmark(articleVO: ArticleVO, fromMain: Boolean) {
        viewModelScope.launch {
            bookmarkMyanmar(this@NewDetailViewModel, articleVO, fromMain)
        }
    }

    fun playYouTubeVideo(
        lifecycle: Lifecycle,
        player: YouTubePlayerView,
        videoId: String
    ) {
        // The work runs in viewModelScope, so it is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            playYouTubeVideoInScope(
                lifecycle,
                player,
                videoId
            )
        }
    }
}
