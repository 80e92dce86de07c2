/*
 * Wraps ForgotPasswordApi calls for the forgot-password flow in cold Flows that each emit one
 * response. The API call runs on Dispatchers.IO only when the flow is collected, and any failure
 * is rethrown as AppException, so collectors handle a single exception type.
 */
package com.rentera.myanmartimes.login.forgotpassword

import com.rentera.myanmartimes.data.api.responses.SendCodeResponse
import com.rentera.myanmartimes.data.api.responses.SignUpEmailResponse
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class ForgotPasswordRepositoryImpl : ForgotPasswordRepository {

    /**
     * Resolved lazily from Koin on first access, so a ForgotPasswordApi definition must be
     * registered before any flow is collected.
     */
    private val api: ForgotPasswordApi by KoinJavaComponent.inject(ForgotPasswordApi::class.java)

    override suspend fun checkEmail(email: String): Flow<SignUpEmailResponse> {
        var response = SignUpEmailResponse()
        return flow<SignUpEmailResponse> {
            withContext(Dispatchers.IO) {
                try {
                    response = api.checkEmail(email)
                } catch (e: Exception) {
                    // Only NetworkException gets the connection message; every other exception,
                    // including AppException, becomes the generic failure text.
                    if (e is NetworkException) {
                        throw AppException("No Internet Connection.")
                    } else {
                        throw AppException("App Check Email Failed!")
                    }
                }
            }
            // Emitting after withContext returns keeps emission on the collector's context, which
            // Flow requires; emitting inside the IO block would fail.
            emit(response)
        }
    }

    override suspend fun sendCode(email: String) = flow<SendCodeResponse> {
        var response = SendCodeResponse()
        withContext(Dispatchers.IO) {
            try {
                response = api.sendCode(email)
            } catch (e: Exception) {
                // Unlike checkEmail, this keeps the original localized message, falling back to
                // "Unknown Error." when it is null.
                throw AppException(e.localizedMessage ?: "Unknown Error.")
            }
        }
        emit(response)
    }

    override suspend fun updatePassword(email: String, password: String)= flow<SendCodeResponse> {
        var response = SendCodeResponse()
        withContext(Dispatchers.IO) {
            try {
                response = api.updatePassword(email,password)
            } catch (e: Exception) {
                throw AppException(e.localizedMessage ?: "Unknown Error.")
            }
        }
        emit(response)
    }
}
