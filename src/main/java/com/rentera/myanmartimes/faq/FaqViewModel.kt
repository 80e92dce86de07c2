/*
 * Loads FAQs for the UI. getFaqs picks a language from the stored app setting and collects the
 * repository flow in viewModelScope. It posts loading, success or failure states to viewState.
 */
package com.rentera.myanmartimes.faq

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.vos.FaqVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class FaqViewModel(private val repository: FaqRepository) : ViewModel() {
    val viewState: MutableLiveData<FaqViewState> = MutableLiveData()
    val faqs: MutableLiveData<List<FaqVO>> = MutableLiveData()

    /**
     * Only "en" maps to "english"; any other stored value yields "myanmar".
     */
    private fun chooseLanguage() = if (PaperUtils.readAppLanguage() == "en") "english" else "myanmar"

    fun getFaqs() {
        viewModelScope.launch {
            repository.getFAQs(chooseLanguage())
                .flowOn(Dispatchers.IO)
                .onStart {
                    viewState.postValue(FaqViewState.OnLoadingFaq)
                }.catch {
                    // This catches errors thrown upstream, such as AppException when both the API
                    // and the cache come up empty. It falls back to a fixed message when the error
                    // has none.
                    viewState.postValue(FaqViewState.OnFailedFaq(it.localizedMessage ?: "Unknown Error."))
                }.collect {
                    viewState.postValue(FaqViewState.OnSuccessFaq(it))
                }
        }
    }
}
