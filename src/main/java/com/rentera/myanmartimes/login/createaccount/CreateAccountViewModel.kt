/*
 * Drives account sign-up: the screen sets the public string fields, then calls checkEmail,
 * createNewAccount or activeUserAccount. Each call launches a coroutine in viewModelScope that
 * collects a repository flow and turns loading, success and failure into CreateAccountViewState
 * values posted to viewState. Fields are read only when a call starts, so they must be set before
 * it.
 */
package com.rentera.myanmartimes.login.createaccount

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

class CreateAccountViewModel : ViewModel() {

    /**
     * postValue lets collectors on any thread update it, but two posts made before the main thread
     * delivers may reach observers as only the last.
     */
    val viewState = MutableLiveData<CreateAccountViewState>()
    /**
     * Koin resolves this lazily, on the first repository call.
     */
    private val repository by inject(CreateAccountRepositoryImpl::class.java)
    var email = ""
    var password = ""
    var confirmPass = ""
    var account = ""
    var token = ""
    var code = ""
    var userId = ""

    fun checkEmail() {
        viewModelScope.launch {
            // flowOn moves only the upstream repository work to IO; catch and collect stay on
            // viewModelScope's main dispatcher.
            repository.checkEmail(email)
                .flowOn(Dispatchers.IO)
                .onStart {
                }
                .catch {
                    viewState.postValue(
                        CreateAccountViewState.OnFailedCheckEmail(it.localizedMessage ?: "")
                    )
                }
                .collect {
                    viewState.postValue(CreateAccountViewState.OnSuccessCheckEmail(it))
                }
        }
    }

    fun createNewAccount() {
        viewModelScope.launch {
            repository.createNewAccount(email, password, account,token)
                .onStart {
                    viewState.postValue(CreateAccountViewState.OnLoadingCreateNewAccount)
                }
                .catch {
                    viewState.postValue(CreateAccountViewState.OnFailedCreateNewAccount(it.localizedMessage ?: "Unknown Error"))
                }
                .collect {
                     viewState.postValue(CreateAccountViewState.OnSuccessCreateNewAccount(it))
                }
        }
    }

    fun activeUserAccount() {
        viewModelScope.launch {
            repository.activeUser(code = code)
                .onStart {
                    viewState.postValue(CreateAccountViewState.OnLoadingCreateNewAccount)
                }
                .catch {
                    // A null exception message becomes "Unknown Error.", whereas checkEmail falls
                    // back to an empty string.
                    viewState.postValue(CreateAccountViewState.OnFailedActiveUserAccount(it.localizedMessage?:"Unknown Error."))
                }
                .collect {
                    viewState.postValue(CreateAccountViewState.OnSuccessActiveUserAccount(it))
                }
        }
    }
}
