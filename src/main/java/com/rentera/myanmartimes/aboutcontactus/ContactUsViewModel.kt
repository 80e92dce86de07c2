/*
 * Fetches contact-us content for the app's current language as soon as the view model is created,
 * and publishes each stage to viewState: loading first, then either the response or a failure
 * message. The repository flow runs upstream on the IO dispatcher inside viewModelScope, so
 * collection is cancelled when the view model is cleared.
 */
package com.rentera.myanmartimes.aboutcontactus

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class ContactUsViewModel(private val repo: ContactUsRepository) : ViewModel() {
    val viewState = MutableLiveData<ContactUsViewState>()
    init {
        getContactUs()
    }
/**
 * Any stored language other than "en" maps to "myanmar".
 */
private fun chooseLanguage():String {
    return if (PaperUtils.readAppLanguage()=="en") {
        "english"
    }else{
        "myanmar"
    }
}
    private fun getContactUs() {
        viewModelScope.launch {
            repo.getContact(chooseLanguage())
                .flowOn(Dispatchers.IO)
                .onStart {
                    viewState.postValue(ContactUsViewState.OnLoadingContactUs)
                }
                .catch { exception ->
                    viewState.postValue(
                        ContactUsViewState.OnFailedContactUs(
                            exception.localizedMessage ?: "Unknown Error."))
                }
                .collect { response ->
                    viewState.postValue(ContactUsViewState.OnSuccessContactUs(response))

                }
        }
    }

}
