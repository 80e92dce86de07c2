/*
 * Drives the forgot-password screen. The UI sets the email and password fields, then calls one of
 * the three actions. Each action launches a coroutine in viewModelScope and runs a repository flow
 * on the IO dispatcher. It reports the outcome by posting a ForgotPasswordViewState to viewState.
 */
package com.rentera.myanmartimes.login.forgotpassword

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

class ForgotPasswordViewModel : ViewModel() {
    val viewState: MutableLiveData<ForgotPasswordViewState> = MutableLiveData()

    /**
     * Koin resolves this lazily, the first time any action touches the repository.
     */
    private val repository: ForgotPasswordRepositoryImpl by KoinJavaComponent.inject(ForgotPasswordRepositoryImpl::class.java)

    /**
     * Each action reads these fields when it starts, so they must be set before the call.
     */
    var email = ""
    var password = ""
    var code = -1

    fun checkEmail() {
        viewModelScope.launch {
            // Failures here post an empty message when the error has none; the other two actions
            // use "Unknown Error."
            repository.checkEmail(email).flowOn(Dispatchers.IO).onStart {
                // No loading state is posted while checking the email.
            }.catch { error ->
                viewState.postValue(ForgotPasswordViewState.OnFailedForgotPassword(error.localizedMessage ?: ""))
            }.collect {
                viewState.postValue(ForgotPasswordViewState.OnSuccessCheckEmail(it))
            }
        }
    }

    fun sendCode() {
        viewModelScope.launch {
            // The loading state is posted before the repository flow runs, so observers see it
            // before success or failure.
            repository.sendCode(email).flowOn(Dispatchers.IO).onStart {
                viewState.postValue(ForgotPasswordViewState.OnLoadingForgotPassword)
            }.catch { error ->
                viewState.postValue(ForgotPasswordViewState.OnFailedForgotPassword(error.localizedMessage ?: "Unknown Error."))
            }.collect {
                viewState.postValue(ForgotPasswordViewState.OnSuccessSendCode(it))
            }
        }
    }

    fun updatePassword() {
        viewModelScope.launch {
            repository.updatePassword(email, password).flowOn(Dispatchers.IO).onStart {
                viewState.postValue(ForgotPasswordViewState.OnLoadingForgotPassword)
            }.catch { error ->
                viewState.postValue(ForgotPasswordViewState.OnFailedForgotPassword(error.localizedMessage ?: "Unknown Error."))
            }.collect {
                viewState.postValue(ForgotPasswordViewState.OnSuccessUpdatePassword(it))
            }
        }
    }

}
