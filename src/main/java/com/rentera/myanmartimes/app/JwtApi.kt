/*
 * Retrofit GET to /jwt/token, sending the given Authorization header value.
 */
package com.rentera.myanmartimes.app

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface JwtApi {
    @GET("/jwt/token")
    fun token(@Header("Authorization") authorization: String): Call<Map<String, Any>>
}
