/*
 * Wraps LoginApi calls in cold Flows that run each request on Dispatchers.IO, emit one response,
 * and turn any failure into an AppException carrying a user-facing message. A NetworkException
 * becomes a no-connection message, and every other exception gets a call-specific message. Nothing
 * is requested until a flow is collected, and each collection repeats the request.
 */
package com.rentera.myanmartimes.login.login

import com.rentera.myanmartimes.data.api.responses.ThirdPartyLoginResponse
import com.rentera.myanmartimes.data.api.responses.UserResponse
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.java.KoinJavaComponent

class LoginRepositoryImpl : LoginRepository {

    /**
     * Resolved from Koin on first use, so a LoginApi binding must be registered before either
     * method's flow is collected.
     */
    private val api : LoginApi by KoinJavaComponent.inject(LoginApi::class.java)

    override suspend fun googleAndFacebookLogin(
        username: String,
        name: String,
        imageUrl: String,
        email: String,
        account : String,
        token: String
    ): Flow<ThirdPartyLoginResponse> {

        // Declared outside the flow, so every collection of the returned flow writes and reads
        // this same variable.
        var response = ThirdPartyLoginResponse()

        return flow {

            withContext(Dispatchers.IO){
                try{
                    response = api.loginWithGoogleAndFacebook(
                        username,
                        name,
                        imageUrl,
                        email,
                        account,
                        token
                    )

                }catch (e : Exception){

                    // The original exception is not kept as the cause.
                    if(e is NetworkException){
                        throw AppException("No Internet Connection.")
                    }else{
                        throw AppException("Third party login failed!")
                    }
                }
            }
            // Emitted after leaving withContext, so the value reaches the collector in its own
            // context, as Flow requires.
            emit(response)

        }
    }

    override suspend fun getUser(userId: String): Flow<UserResponse> {

        return flow {

            var response = UserResponse()

            withContext(Dispatchers.IO){
                try{
                    response = api.getUser(userId)
                }catch (e : Exception){

                    if(e is NetworkException){
                        throw AppException("No Internet Connection.")
                    }else{
                        throw AppException("Getting User Info API Failed.")
                    }

                }
            }

            emit(response)
        }

    }
}
