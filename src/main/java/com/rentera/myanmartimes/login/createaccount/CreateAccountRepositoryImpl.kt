/*
 * Wraps the account-setup API calls (email check, account creation, activation) in flows that each
 * emit one response. Nothing runs until a flow is collected; the call then runs on the IO
 * dispatcher, and any failure is rethrown as an AppException carrying a user-facing message.
 */
package com.rentera.myanmartimes.login.createaccount

import com.rentera.myanmartimes.data.api.responses.ActiveUserResponse
import com.rentera.myanmartimes.data.api.responses.CreateNewAccountResponse
import com.rentera.myanmartimes.data.api.responses.SignUpEmailResponse
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

class CreateAccountRepositoryImpl: CreateAccountRepository {

    /**
     * Resolved lazily from Koin on first access, so a CreateAccountApi binding must be registered
     * before any flow is collected.
     */
    private val api: CreateAccountApi by inject(CreateAccountApi::class.java)

    override suspend fun checkEmail(email: String): Flow<SignUpEmailResponse> {
        var response : SignUpEmailResponse=SignUpEmailResponse()

        return flow {
            // Only the API call switches to IO; emit runs after withContext returns, in the
            // collector's context, which Flow requires. Emitting inside withContext would throw.
            withContext(Dispatchers.IO) {

                try {
                    response= api.checkEmail(email)

                } catch (e: Exception) {
                    // A NetworkException becomes a connectivity message; any other exception
                    // becomes an operation-specific message, and only that text reaches the
                    // caller.
                    if (e is NetworkException) throw AppException("No Internet Connection.")
                    else {
                        throw AppException("App Check Email Failed!")
                    }
                }
            }
            emit(response)
        }
    }

    override suspend fun createNewAccount(
        email: String,
        password: String,
        account: String,
        token: String
    ): Flow<CreateNewAccountResponse> {
        var response : CreateNewAccountResponse=CreateNewAccountResponse()

        return flow {
            withContext(Dispatchers.IO) {

                try {
                    response= api.createNewAccount(email,password,account,token)

                } catch (e: Exception) {
                    if (e is NetworkException) throw AppException("No Internet Connection.")
                    else {
                        throw AppException("Create NewAccount Failed!")
                    }
                }
            }
            emit(response)
        }
    }

    override suspend fun activeUser(code: String): Flow<ActiveUserResponse> {

        var response : ActiveUserResponse=ActiveUserResponse()

        return flow {
            withContext(Dispatchers.IO) {

                try {
                    response= api.activeUser(code)

                } catch (e: Exception) {
                    // Unlike the other two methods, this passes the caught exception's localized
                    // message through, using the connectivity text only when that message is null.
                    throw AppException(e.localizedMessage?:"No Internet Connection.")

                }
            }
            emit(response)
        }

    }

}
