package com.rentera.myanmartimes.splash

import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

class SplashViewModel {
    fun personalisation() {
        viewModelScope.launch {
            var dataMap: Map<List<String>, List<String>> = mapOf()
            // Loading is posted once, when zip starts collecting; catch posts the error as a
            // failed state and ends this flow without rethrowing.
            val englishFlow = repository.getEnglishPersonalisation(PaperUtils.readUserVO().id).flowOn(Dispatchers.IO)
                .onStart { viewState.postValue(SplashViewState.OnLoadingSplash) }
                .catch { viewState.postValue(SplashViewState.OnFailedSplash(it.localizedMessage ?: "Unknown Error.")) }
            val myanmarFlow = repository.getMyanmarPersonalisation(PaperUtils.readUserVO().id)
                .flowOn(Dispatchers.IO)
                .catch { viewState.postValue(SplashViewState.OnFailedSplash(it.localizedMessage ?: " Unknown Error.")) }
            // zip pairs emissions by index, so success posts only after both flows emit, and stops
            // when either one ends or fails.
            englishFlow.zip(myanmarFlow) { english, myanmar -> dataMap = mapOf(english to myanmar) }
                .collect { viewState.postValue(SplashViewState.OnSuccessPersonalisation) }
        }
    }
}
