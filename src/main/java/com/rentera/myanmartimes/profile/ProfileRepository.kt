/*
 * Repository contract that wraps each profile call's result in a Flow for collectors. It forwards
 * the ProfileApi operations.
 */
package com.rentera.myanmartimes.profile

import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.api.responses.UpdateUserProfileResponse
import com.rentera.myanmartimes.data.api.responses.UploadProfileResponse
import com.rentera.myanmartimes.data.vos.SubscribedPlanHistoryVO
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody

interface ProfileRepository {
    suspend fun uploadProfile(image: MultipartBody.Part): Flow<UploadProfileResponse>
    /**
     * Unlike the API, image and name are both required here.
     */
    suspend fun updateUserProfile(userid: String, image: String, name: String): Flow<UpdateUserProfileResponse>
    suspend fun getUserProfileDetailById(userid: String): Flow<LoginResponse>
    /**
     * Takes a page number and returns an unwrapped list of SubscribedPlanHistoryVO rather than the
     * response type.
     */
    suspend fun getSubscribeHistories(userid: String, page: Int): Flow<List<SubscribedPlanHistoryVO>>
}
