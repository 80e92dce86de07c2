/*
 * Fetches help-and-support data from a Koin-injected repository and reports progress through
 * viewState as LiveData. Each getHelpAndSupport call collects the repository flow inside
 * viewModelScope, posting a loading state when collection starts, a success state for each emitted
 * response, and a failure state with the error message if the flow throws.
 */
package com.rentera.myanmartimes.helpandsupports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.vos.HelpAndSupportVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import org.koin.java.KoinJavaComponent

class HelpAndSupportViewModel : ViewModel(){
    /**
     * Resolved lazily, so the repository is looked up on first use rather than at construction.
     */
    private val repository by KoinJavaComponent.inject<HelpAndSupportRepositoryImpl>(HelpAndSupportRepositoryImpl::class.java)
    var viewState: MutableLiveData<HelpAndSupportViewState> = MutableLiveData()
    var helpAndSupport: List<HelpAndSupportVO> = emptyList()


    fun getHelpAndSupport(){
        viewModelScope.launch{
            // The flow is collected off the main thread, which is why every state update uses
            // postValue instead of setting value.
            withContext(Dispatchers.IO){
                repository.getHelpAndSupport()
                    .onStart {
                        viewState.postValue(HelpAndSupportViewState.OnLoadingHelpAndSupport)
                    }
                    .catch { e ->
                        viewState.postValue(HelpAndSupportViewState.OnFailHelpAndSupport(e.localizedMessage!!))
                    }
                    .collect{ response ->
                        viewState.postValue(HelpAndSupportViewState.OnSuccessHelpAndSupport(response))
                    }
            }
        }
    }




}
