/*
 * Loads subscription plans for the current app language and posts a user's chosen plan, turning
 * each repository flow into SubscribePlanViewState values on viewState. Both calls run in
 * viewModelScope with the upstream on the IO dispatcher, and report errors as fail states.
 */
package com.rentera.myanmartimes.subscribeplan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.vos.SubscribePlanVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class SubscribePlanViewModel : ViewModel() {

    /**
     * Koin resolves this lazily on first access, so a missing binding fails at the first call, not
     * at construction.
     */
    internal val repository: SubscribePlanRepositoryImpl by KoinJavaComponent.inject(SubscribePlanRepositoryImpl::class.java)

    var viewState = MutableLiveData<SubscribePlanViewState>()
    var subscribePlanLiveData = MutableLiveData<List<SubscribePlanVO>>()
    var subscribePlanVO = SubscribePlanVO()
    var isIntro: Int = 2

    /**
     * Any stored language other than "en", including none, maps to "myanmar".
     */
    private fun chooseLanguage(): String{
        return if(PaperUtils.readAppLanguage() == "en"){
            "english"
        }else{
            "myanmar"
        }
    }

    fun getSubscribePlans() {
        viewModelScope.launch {

            val flow = repository.getSubscribePlans(chooseLanguage())
                .flowOn(Dispatchers.IO)
                .onStart { viewState.postValue(SubscribePlanViewState.OnLoadingSubscribePlan) }
                .catch { error -> viewState.postValue(SubscribePlanViewState.OnFailSubscribePlan(error.localizedMessage ?: "")) }

            flow.collect {
                viewState.postValue(SubscribePlanViewState.OnSuccessSubscribePlan(it))
            }
        }
    }

    fun postSubscribedPlan(userId : String, price_id : String) {
        viewModelScope.launch {

            // Unlike the plan load, no loading state is posted first.
            val flow = repository.postSubscribedPlan(userId, price_id)
                .flowOn(Dispatchers.IO)
                .catch { error -> viewState.postValue(SubscribePlanViewState.OnFailSubscribedPlan(error.localizedMessage ?: "")) }

            flow.collect {
                viewState.postValue(SubscribePlanViewState.OnSuccessSubscribedPlan(it))
            }
        }
    }


}
