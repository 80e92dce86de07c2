/*
 * Runs the profile screen's server calls through a repository injected by Koin: uploading a
 * picture and then saving it, updating the name or picture, loading profile details, and loading
 * subscription history. Each call launches in viewModelScope, collects the repository flow on the
 * IO dispatcher, and reports success or failure as a ProfileViewState on the one shared viewState
 * LiveData. The stored user from PaperUtils supplies the id and the current values, and is
 * rewritten after a successful name or picture update.
 */
package com.rentera.myanmartimes.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.rentera.myanmartimes.data.exceptions.NetworkException
import com.rentera.myanmartimes.data.vos.SubscribePlanHistoryListVO
import com.rentera.myanmartimes.data.vos.SubscribedPlanHistoryVO
import com.rentera.myanmartimes.utils.PaperUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat

import okhttp3.MultipartBody

import org.koin.java.KoinJavaComponent

class ProfileViewModel : ViewModel() {
    private val repository by KoinJavaComponent.inject(ProfileRepositoryImpl::class.java)

    val userName = MutableLiveData<String>()

    val viewState = MutableLiveData<ProfileViewState>()

    var subscribedPlanHistoryList: MutableList<SubscribedPlanHistoryVO> = ArrayList()
    var subscribedPlanFilterList: MutableList<SubscribedPlanHistoryVO> = ArrayList()

    fun uploadProfile(image: MultipartBody.Part) {
        // Held outside the flow so the final collect can send the uploaded link along with the
        // update result.
        var imageUrl: String? = null

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.uploadProfile(image)
                    .flatMapConcat { it ->
                        imageUrl = it.link
                        // flatMapConcat starts the profile update only after the upload emits,
                        // passing its link together with the stored user's id and name.
                        repository.updateUserProfile(
                            PaperUtils.readUserVO().id,
                            it.link,
                            PaperUtils.readUserVO().userName
                        )
                    }
                    .catch {
                        // Placed after flatMapConcat, so this reports failures from both the
                        // upload and the following update.
                        viewState.postValue(ProfileViewState.OnFailUploadProfile(it.localizedMessage ?: "Upload Profile Error"))
                    }
                    .collect {
                        viewState.postValue(
                            ProfileViewState.OnSuccessUpdateUserProfile(it,imageUrl)
                        )
                    }
            }
        }
    }

    // When imageUrl is true the payload is the new image URL, otherwise it is the new user name.
    fun updateUserProfileName(payload: String="", imageUrl: Boolean = false) {
        // For example, ("a.png", true) sends image "a.png" with the stored name, while ("Ko")
        // sends the stored image with name "Ko".
        val image = if (imageUrl) payload else PaperUtils.readUserVO().imageurl
        val name = if (imageUrl) PaperUtils.readUserVO().userName else payload

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.updateUserProfile(
                    PaperUtils.readUserVO().id,
                    image,
                    name
                ).catch {
                    viewState.postValue(ProfileViewState.OnFailedMain(it.localizedMessage ?: "Update Profile Failed"))
                }.collect {
                    // The stored user is rewritten only after the server call emits, so it changes
                    // only on success.
                    val vo = PaperUtils.readUserVO().copy(
                        imageurl = image,
                        userName = name
                    )
                    PaperUtils.writeUserVO(vo)
                    viewState.postValue(ProfileViewState.OnSuccessUpdateProfileName(it))
                }
            }
        }
    }

    fun getUserProfileDetailById(userId:String){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                repository.getUserProfileDetailById(userId)
                    .catch {
                        // Other exception types end the flow with no state posted, so the screen
                        // gets no failure notice for them.
                        if (it is NetworkException) {
                            viewState.postValue(ProfileViewState.OnFailedMain(it.localizedMessage?:"Unknown Error."))
                        }
                    }
                    .collect{
                        // Set on the main thread: a plan history posted at the same time would otherwise replace it.
                        withContext(Dispatchers.Main) { viewState.value = ProfileViewState.OnSuccessGetUserProfileDetailById(it) }
                    }
            }
        }
    }

    fun getSubscribeHistories() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Only account type 3 sends the stored user's id; every other type sends an empty
                // id.
                val id = if (PaperUtils.readAccountType() == 3) PaperUtils.readUserVO().id
                else ""

                repository.getSubscribeHistories(id,1)
                    .catch {
                        viewState.postValue(ProfileViewState.OnFailSubscribePlanHistory(it.localizedMessage ?: "Unknown Error."))
                    }.collect {
                        // Set on the main thread, like the profile detail, so the two results are
                        // not lost to each other's posted values.
                        withContext(Dispatchers.Main) { viewState.value = ProfileViewState.OnSuccessSubscribePlanHistory(SubscribePlanHistoryListVO(it)) }
                    }
            }
        }
    }

}
