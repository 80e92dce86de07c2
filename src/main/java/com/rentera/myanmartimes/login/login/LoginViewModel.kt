/*
 * Runs third-party sign-in and user lookup for the login screen and turns the repository's flows
 * into LoginViewState updates on viewState. Callers set loginModel or userId first, then call
 * loginWithGoogleAndFacebook or getUser. Each call posts a loading state when its flow starts, a
 * failure state with the error message if the flow throws, and a success state for each item it
 * emits.
 */
package com.rentera.myanmartimes.login.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class LoginViewModel: ViewModel() {
    /**
     * Koin's inject returns a Lazy, so the repository is created only when it is first read.
     */
    private val repositoryDelegate = KoinJavaComponent.inject(LoginRepositoryImpl::class.java)

    val viewState = MutableLiveData<LoginViewState>()

    // Data
    private val repository by  repositoryDelegate
    //FB GOOGLE LOGIN
    val loginModel = MutableLiveData<ThirdPartyLoginModel>()

    var token: String = ""
    var userId = MutableLiveData<String>()

    /**
     * Does nothing when loginModel holds no value; the token sent comes from the model.
     */
    fun loginWithGoogleAndFacebook() {
        loginModel.value?.let {
            viewModelScope.launch {
                repository.googleAndFacebookLogin(
                    username = it.uid,
                    name = it.displayName,
                    imageUrl = it.photoUrl,
                    email = it.email,
                    account = it.accountType,
                    token = it.token
                ).onStart {
                    // postValue hands the value to the main thread, so it works whatever
                    // dispatcher runs the flow.
                    viewState.postValue(LoginViewState.OnLoadingLogin)
                }.catch { throwable ->
                    viewState.postValue(
                        LoginViewState.OnFailedLogin(
                            throwable.localizedMessage ?: "Unknown Error"
                        )
                    )
                }.collect {
                    viewState.postValue(LoginViewState.OnSuccessLogin(it))
                }
            }
        }
    }

    fun getUser() {
        viewModelScope.launch {
            // userId is read inside the coroutine, so a missing id ends it without posting any
            // state.
            userId.value?.let {
                repository.getUser(userId = it)
                    .onStart {
                        viewState.postValue(LoginViewState.OnLoadingLogin)
                    }
                    .catch { throwable ->
                        viewState.postValue(
                            LoginViewState.OnFailedLogin(
                                throwable.localizedMessage ?: "Get User Unknown Error."
                            )
                        )
                    }
                    .flowOn(Dispatchers.IO)
                    .collect {
                        // Runs on viewModelScope's dispatcher; flowOn moved only the upstream
                        // work, onStart and catch included, to IO.
                        viewState.postValue(LoginViewState.OnSuccessGetUser(it))
                    }
            }
        }
    }
}
