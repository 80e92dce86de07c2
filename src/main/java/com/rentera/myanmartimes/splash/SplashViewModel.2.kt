package com.rentera.myanmartimes.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.zip
import org.koin.java.KoinJavaComponent

class SplashViewModel : ViewModel() {

    /**
     * Koin resolves this lazily on first access, keyed by SplashRepositoryImpl rather than the
     * interface.
     */
    private val repository: SplashRepository by KoinJavaComponent.inject(SplashRepositoryImpl::class.java)
    val viewState = MutableLiveData<SplashViewState>()
    var apiCallsStarted: Boolean = false
    fun personalisation() {
        viewModelScope.launch {
            repository.personalisation(viewModelScope)
                .flowOn(Dispatchers.IO)
                .catch {
                    viewState.postValue(SplashViewState.OnFailedSplash(it.localizedMessage ?: "Something Went Wrong."))
                }
                .collect {
                    viewState.postValue(SplashViewState.OnSuccessPersonalise(it))
                }
        }
    }

    fun getAllBookMarks(){
        // Any stored language other than exactly "en", including an unset one, takes the Myanmar
        // path.
        if (PaperUtils.readAppLanguage() == "en"){
            getEnglishBookmarkList()
        }else{
            getMyanmarBookmarkList()
        }
    }

    private fun getEnglishBookmarkList(){
        viewModelScope.launch {
            // Anything the repository launches in viewModelScope ends when this ViewModel is
            // cleared.
            repository.getEnglishBookmarkList(viewModelScope)
        }
    }

    private fun getMyanmarBookmarkList(){
        viewModelScope.launch {
            repository.getMyanmarBookmarkList(viewModelScope)
        }
    }

    fun getAllNotificationConfigs() {
        viewModelScope.launch {
            repository.getAllNotificationConfigs(viewModelScope)
        }
    }

    fun categoriesAndSubcategories() {
        viewModelScope.launch {
            val categories = repository.getCategories()
                .onStart {
                    // Only the categories flow signals loading, and it does so when zip starts
                    // collecting it.
                    viewState.postValue(SplashViewState.OnLoadingSplash)
                }
                .catch {
                    viewState.postValue(SplashViewState.OnFailedSplash(it.localizedMessage ?: "Something Went Wrong."))
                }
            val subcategories = repository.getSubcategories()
                .catch {
                    it.localizedMessage
                    viewState.postValue(SplashViewState.OnFailedSplash(it.localizedMessage ?: "Something Went Wrong."))
                }
            // Both lists only need to be fetched; the combined result is not used
            categories.zip(subcategories) { _, _ -> {} }
                .retry { true }
                .collect()
        }
    }

    fun getAllNotifications() {
        if (PaperUtils.readAppLanguage() == "en"){
            getAllEnglishNotifications()
        }else{
            getAllMyanmarNotifications()
        }
    }

    private fun getAllEnglishNotifications(){
        viewModelScope.launch {
            repository.getAllEnglishNotifications(viewModelScope)
        }
    }

    private fun getAllMyanmarNotifications(){
        viewModelScope.launch {
            repository.getAllMyanmarNotifications(viewModelScope)
        }
    }

    fun barView(){
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.barView()
                    .flowOn(Dispatchers.IO)
                    .catch {
                        viewState.postValue(SplashViewState.OnFailedSplash(it.localizedMessage ?: "Something Went Wrong."))
                    }
                    .collect {
                        // withContext moves this collector onto the IO dispatcher, so postValue is
                        // needed here; setValue would throw off the main thread.
                        viewState.postValue(SplashViewState.OnSuccessBarView(it))
                    }
            }
        }
    }
}
