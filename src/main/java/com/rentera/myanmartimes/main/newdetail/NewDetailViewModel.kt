package com.rentera.myanmartimes.main.newdetail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.utils.PaperUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewDetailViewModel(
    private val context: Application,
) : AndroidViewModel(context) {

    val repository = NewDetailRepositoryImpl(context)

    val viewState = MutableLiveData<NewDetailViewState>()

    /**
     * Must be set before either offline loader runs, because each one reads it when called.
     */
    var articleId: String = ""

    /**
     * fromMain is only passed on to the success state; the repository never sees it.
     */
    fun myanmarBookmark(articleVO: ArticleVO, fromMain: Boolean) =
        viewModelScope.launch {
            repository.myanmarBookmark(
                user_id = PaperUtils.readUserVO().id,
                articleVO = articleVO
            ).flowOn(Dispatchers.IO).catch {
                // A null message falls back to fixed text, so the failure state always carries a
                // string.
                viewState.postValue(NewDetailViewState.OnFailedNewDetail(it.localizedMessage ?: "Unknown Error."))
            }.collect {
                viewState.postValue(NewDetailViewState.OnSuccessMyanmarBookmark(it, fromMain))
            }
        }

    fun offlineGetEnglishNewDetailById() {
        viewModelScope.launch {
            // flowOn moves the repository work to IO. catch covers only upstream failures, so an
            // error thrown inside collect does not become a failed state.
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
    }

    fun offlineGetMyanmarNewDetailById() {
        viewModelScope.launch {
            repository.getOfflineMyanmarNewDetailById(articleId)
                .flowOn(Dispatchers.IO)
                .catch { cause: Throwable ->
                    viewState.postValue(NewDetailViewState.OnFailedNewDetail(cause.localizedMessage ?: "Unknown Error."))
                }
                .collect {
                    viewState.postValue(NewDetailViewState.OnSuccessMyanmarNewDetail(it))
                }
        }
    }

    fun playYouTubeVideo(videoId: String, youTubePlayerView: YouTubePlayerView) {
        viewModelScope.launch {
            // The player view must be touched on the main thread
            withContext(Dispatchers.Main) {
                // Each call registers another listener, and the video is cued once the player
                // reports ready.
                youTubePlayerView.addYouTubePlayerListener(PlayYouTubeVideoListener(videoId))
            }
        }
    }
}
