/*
 * Wraps the profile API calls in cold flows that upload a profile image, update a profile, fetch
 * profile details and list subscription history. Each method returns a flow that, when collected,
 * runs its API call on the IO dispatcher, stores the result in a local variable and emits it once
 * in the collector's context. Any exception from the call is replaced: a NetworkException becomes
 * a "No Internet Connection." exception, and anything else becomes an AppException naming the
 * failed operation. Subscription histories are filtered before they are emitted.
 */
package com.rentera.myanmartimes.profile

import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.api.responses.UpdateUserProfileResponse
import com.rentera.myanmartimes.data.api.responses.UploadProfileResponse
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import com.rentera.myanmartimes.data.vos.SubscribePlanHistoryListVO
import com.rentera.myanmartimes.data.vos.SubscribedPlanHistoryVO
import com.rentera.myanmartimes.utils.checkContains
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import org.koin.java.KoinJavaComponent

class ProfileRepositoryImpl : ProfileRepository {

    /**
     * Resolved lazily from Koin when a flow first touches it, so a ProfileApi definition must be
     * registered before any returned flow is collected.
     */
    private val api: ProfileApi by KoinJavaComponent.inject(ProfileApi::class.java)

    override suspend fun uploadProfile(image: MultipartBody.Part): Flow<UploadProfileResponse> {
        // Created once per method call and shared by every collection of the returned flow; on
        // failure the throw skips emit, so this default value never reaches the collector.
        var response = UploadProfileResponse()
        return flow {
            withContext(Dispatchers.IO) {
                try {
                    response = api.uploadProfile(image)
                } catch (exception: Exception) {
                    // Here a network failure is rewrapped as AppException, so collectors of this
                    // flow only ever see AppException.
                    throw if (exception is NetworkException) {
                        AppException("No Internet Connection.")
                    } else {
                        AppException("Upload Profile Failed")
                    }
                }
            }
            // Emitting after withContext keeps emission in the collector's context; calling emit
            // inside the IO block would break Flow's context-preservation rule and throw
            // IllegalStateException.
            emit(response)
        }
    }

    override suspend fun updateUserProfile(
        userid: String,
        image: String,
        name: String
    ): Flow<UpdateUserProfileResponse> {
        var response = UpdateUserProfileResponse()
        return flow {
            withContext(Dispatchers.IO) {
                try {
                    response = api.updateUserProfile(userid, image, name)
                } catch (exception: Exception) {
                    throw if (exception is NetworkException) {
                        AppException("No Internet Connection.")
                    } else {
                        AppException("Update Profile Failed")
                    }
                }
            }
            emit(response)
        }
    }

    override suspend fun getUserProfileDetailById(userid: String): Flow<LoginResponse> {
        var response = LoginResponse()
        return flow {
            withContext(Dispatchers.IO) {
                try {
                    response = api.getUserProfileDetailById(userid)
                } catch (exception: Exception) {
                    throw if (exception is NetworkException) {
                        // Unlike upload and update, a network failure here stays a
                        // NetworkException, so callers must handle both exception types.
                        NetworkException("No Internet Connection.")
                    } else {
                        AppException("Get Profile Detail Failed")
                    }

                }
            }
            emit(response)
        }
    }

    override suspend fun getSubscribeHistories(userid: String, page: Int): Flow<List<SubscribedPlanHistoryVO>> {
        var response: List<SubscribedPlanHistoryVO> = ArrayList()
        return flow {
            withContext(Dispatchers.IO) {
                try {
                    // Only userid is sent with the request, and the result goes through the
                    // pending filter below before it is emitted.
                    response = api.getSubscribeHistories(userid).data.getSubscribedPlanHistoryList()
                } catch (exception: Exception) {
                    throw if (exception is NetworkException) {
                        NetworkException("No Internet Connection.")
                    } else {
                        AppException("User Subscribed Plan Histories Failed")
                    }
                }
            }
            emit(response)
        }
    }

    // Leaves out plans whose status is still pending
    private fun SubscribePlanHistoryListVO.getSubscribedPlanHistoryList() : List<SubscribedPlanHistoryVO> {
        val list = ArrayList<SubscribedPlanHistoryVO>()
        this.subscribePlanHistoryList.forEach {
            // Entries keep their original order, and an empty source list gives an empty result.
            if (!it.status.checkContains("pending")) {
                list.add(it)
            }
        }
        // toList hands back a read-only copy, so callers cannot add to the working list.
        return list.toList()
    }
}
