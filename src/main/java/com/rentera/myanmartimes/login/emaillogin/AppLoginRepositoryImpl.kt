/*
 * Wraps a remote login API and a local user table behind the login repository. Each network call
 * returns a cold flow, so nothing is sent until a collector starts it. The request then runs on
 * the IO dispatcher, and the flow emits one response or fails with an AppException carrying a
 * readable message. The local methods call the user DAO directly, without a flow.
 */
package com.rentera.myanmartimes.login.emaillogin

import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.api.responses.SendCodeResponse
import com.rentera.myanmartimes.data.api.responses.UserResponse
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.vos.UserVO
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class AppLoginRepositoryImpl : AppLoginRepository {

    /**
     * Both are resolved lazily from Koin on first use, so Koin must provide them before any method
     * runs.
     */
    private val api: AppLoginApi by KoinJavaComponent.inject(AppLoginApi::class.java)
    private val db: AppDatabase by KoinJavaComponent.inject(AppDatabase::class.java)

    override suspend fun appLogin(email: String, password: String): Flow<LoginResponse> {
        var response = LoginResponse()

        return flow {
            withContext(Dispatchers.IO) {
                try {
                    response = api.appLogin(email, password)
                } catch (e: Exception) {
                    // A NetworkException becomes a connection message, and any other failure
                    // becomes a fixed login message without the original cause.
                    if (e is NetworkException) {
                        throw AppException("No Internet Connection.")
                    } else {
                        throw AppException("App Login Api Failed.")
                    }
                }
            }
            // Emitting after withContext returns keeps emit in the collector's context, which flow
            // requires. Emitting inside the IO block would throw IllegalStateException.
            emit(response)
        }
    }

    override suspend fun getUser(userId: String): Flow<UserResponse> {
        return flow {
            var response = UserResponse()

            withContext(Dispatchers.IO) {
                try {
                    response = api.getUser(userId)
                } catch (e: Exception) {
                    if (e is NetworkException) {
                        throw AppException("No Internet Connection.")
                    } else {
                        throw AppException("Getting User Info API Failed.")
                    }
                }
            }
            emit(response)
        }
    }

    override suspend fun sendCode(email: String): Flow<SendCodeResponse> {
        return flow {
            var response = SendCodeResponse()

            withContext(Dispatchers.IO) {
                try {
                    response = api.sendCode(email)
                } catch (e: Exception) {
                    // Unlike login and user lookup, this passes on the caught exception's own
                    // message, with a fixed fallback when it has none.
                    throw AppException(e.localizedMessage ?: "Unknown Error.")
                }
            }
            emit(response)
        }
    }

    override suspend fun updatePassword(
        email: String,
        password: String
    ): Flow<SendCodeResponse> {
        return flow {
            var response = SendCodeResponse()

            withContext(Dispatchers.IO) {
                try {
                    response = api.updatePassword(email, password)
                } catch (e: Exception) {
                    throw AppException(e.localizedMessage ?: "Unknown Error.")
                }
            }
            emit(response)
        }
    }

    override suspend fun get(id: String): UserVO = db.userDao().get(id)
    override suspend fun save(data: UserVO): Long = db.userDao().save(data)
    /**
     * No id is passed, so which rows are removed depends on the DAO query.
     */
    override suspend fun delete() = db.userDao().delete()
}
