/*
 * Runs email login and user lookup by collecting repository flows in viewModelScope, and turns
 * each flow's start, failure and emitted values into AppLoginViewState values posted to viewState.
 * Callers set email and password before login(), and set userId before getUser().
 */
package com.rentera.myanmartimes.login.emaillogin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class AppLoginViewModel: ViewModel() {

    val viewState = MutableLiveData<AppLoginViewState>()

    /**
     * Koin resolves the repository lazily, on first access.
     */
    private val repository : AppLoginRepositoryImpl by inject(AppLoginRepositoryImpl::class.java)

    var email : String = ""
    var password : String = ""
    var userId = MutableLiveData<String>()

    fun login(){
        viewModelScope.launch {
            repository
                .appLogin(email, password)
                .onStart {
                    viewState.postValue(AppLoginViewState.OnLoadingAppLogin)
                }
                .catch {
                    // The fallback text is used when the error has no localized message.
                    viewState.postValue(AppLoginViewState.OnFailedAppLogin(it.localizedMessage ?: "App Login Unknown Error."))
                }
                .collect {
                    viewState.postValue(AppLoginViewState.OnSuccessAppLogin(it))
                }
        }
    }

    fun getUser(){
        viewModelScope.launch {
            // If userId holds no value, the coroutine returns here and no state is posted.
            repository
                .getUser(userId.value ?: return@launch)
                .onStart {
                    // This is the same loading state login uses, so observers can't tell the two
                    // requests apart by it.
                    viewState.postValue(AppLoginViewState.OnLoadingAppLogin)
                }
                .catch {
                    // flowOn below moves the upstream work, including this catch, onto the IO
                    // dispatcher, while collect stays on viewModelScope's dispatcher. postValue
                    // can be called from either thread.
                    viewState.postValue(AppLoginViewState.OnFailedAppLogin(it.localizedMessage ?: "Get User Unknown Error."))
                }
                .flowOn(Dispatchers.IO)
                .collect {
                    viewState.postValue(AppLoginViewState.OnSuccessUserLogin(it))
                }
        }
    }

}
