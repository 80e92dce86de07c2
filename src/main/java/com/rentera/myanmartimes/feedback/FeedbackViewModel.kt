/*
 * Backs the feedback screen: the UI fills the public form fields, then calls one of three methods
 * that each collect a repository flow on the IO dispatcher inside viewModelScope and post loading,
 * failure or success states to viewState. uploadFeedbackImages uploads the parts in image first
 * and then feeds the returned file names into addFeedback, so one call submits both.
 * getAllFeedbackIssues loads the issue choices in a language picked from the stored app setting.
 */
package com.rentera.myanmartimes.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.vos.FeedbackIssueVO
import com.rentera.myanmartimes.feedback.FeedbackViewState.*
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onStart
import okhttp3.MultipartBody
import org.koin.java.KoinJavaComponent.inject

class FeedbackViewModel : ViewModel() {

    /**
     * Resolved lazily through Koin the first time a method touches repository.
     */
    private val repository by inject(FeedbackRepositoryImpl::class.java)

    var issue = ""
    var name = ""
    var email = ""
    var phone = ""
    var feedback = ""
    /**
     * Passed unchanged to addFeedback, so it must already hold the comma-joined file names that
     * uploadFeedbackImages would otherwise build.
     */
    var images = ""
    var image: MutableList<MultipartBody.Part> = mutableListOf()

    /**
     * Written with postValue because every write happens on an IO-dispatcher thread, not the main
     * thread.
     */
    var viewState: MutableLiveData<FeedbackViewState> = MutableLiveData()
    var feedbackImageList: MutableList<FeedbackImage> = mutableListOf()
    var feedbackIssueList: MutableList<FeedbackIssueVO> = mutableListOf()

    private fun chooseLanguage(): String {
        val readAppLanguage = PaperUtils.readAppLanguage()
        // Any stored value other than "en" selects "myanmar".
        return if (readAppLanguage == "en") "english" else "myanmar"
    }

    fun addFeedback() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.addFeedback(
                    issue,
                    name,
                    email,
                    phone,
                    feedback,
                    images
                )
                    .onStart { viewState.postValue(OnLoadingUploadFeedbackImage) }
                    .catch {
                        // Falls back to a fixed connection message when the throwable has no
                        // localized message.
                        viewState.postValue(
                            OnFailFeedback(
                                it.localizedMessage
                                    ?: "Please check internet connection."
                            )
                        )
                    }
                    .collect {
                        viewState.postValue(OnSuccessFeedback(it))
                    }
            }
        }
    }

    /**
     * Use this path when there are images; the form fields are read only after the upload
     * succeeds, so edits made during the upload are still sent.
     */
    fun uploadFeedbackImages() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.uploadFeedbackImages(
                    image
                )
                    .onStart { viewState.postValue(OnLoadingUploadFeedbackImage) }
                    .catch {
                        // This catch sees only upload errors; it ends the flow, so no addFeedback
                        // call is made and the later catch does not fire for them.
                        viewState.postValue(
                            OnFailUploadFeedbackImage(
                                it.localizedMessage
                                    ?: "Please check internet connection."
                            )
                        )
                    }
                    .flatMapConcat {
                        // Uploaded file names are sent on as one comma-separated string
                        val images = it.files
                        val fileNames: MutableList<String> = mutableListOf()
                        for (file in images) {
                            fileNames.add(file)
                        }
                        // Joining goes through List.toString, so files ["a.jpg", "b.jpg"] become
                        // "[a.jpg, b.jpg]" and then "a.jpg, b.jpg", with a space after each comma;
                        // an empty list gives "".
                        val image = fileNames.toString().removePrefix("[").removeSuffix("]")

                        return@flatMapConcat repository.addFeedback(
                            issue,
                            name,
                            email,
                            phone,
                            feedback,
                            image
                        )
                    }
                    .catch { viewState.postValue(OnFailFeedback(it.localizedMessage ?: "Please check internet connection.")) }
                    .collect {
                        // Only addFeedback results reach this point; the upload response is
                        // consumed by flatMapConcat.
                        viewState.postValue(OnSuccessFeedback(it))
                    }
            }
        }
    }

    fun getAllFeedbackIssues() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.getAllFeedbackIssue(chooseLanguage())
                    .onStart { viewState.postValue(OnLoadingUploadFeedbackImage) }
                    .catch {
                        viewState.postValue(
                            OnFailFeedbackIssues(
                                it.localizedMessage
                                    ?: "Please check internet connection."
                            )
                        )
                    }
                    .collect {
                        // The fetched issues go out only in this state, so the UI gets them from
                        // the posted value.
                        viewState.postValue(OnSuccessFeedbackIssues(it))
                    }
            }
        }
    }
}
