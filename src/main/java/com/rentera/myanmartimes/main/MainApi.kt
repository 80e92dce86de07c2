/*
 * Retrofit endpoint declarations for a force-update check by version code, a user lookup by id,
 * and logout; each suspends and returns the parsed response.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.api.responses.ForceUpdateResponse
import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.api.responses.LogoutResponse

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MainApi {

    @GET("api/forceupdateview/forceUpdateAndroid")
    suspend fun forceUPdate(
        @Query("versioncode") versioncode:Int
    ) : ForceUpdateResponse

    @GET("api/userview/getUserByID")
    suspend fun getUserProfileDetailById(
        @Query("userid") userid: String
    ): LoginResponse

    /**
     * The user id goes as a query parameter, not a request body, even on this POST.
     */
    @POST("api/authview/logout")
    suspend fun logout(@Query("userid") userid: String): LogoutResponse
}
