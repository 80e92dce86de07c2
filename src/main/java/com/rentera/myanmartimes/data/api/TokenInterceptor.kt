/*
 * An OkHttp interceptor that adds a bearer Authorization header using a token it fetches when
 * needed and then caches.
 */
package com.rentera.myanmartimes.data.api

import com.rentera.myanmartimes.BuildConfig
import com.rentera.myanmartimes.app.JwtApi
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fetches a token from the server's /jwt/token once and sends it with every request.
 */
class TokenInterceptor(private val jwtApi: JwtApi) : Interceptor {
    @Volatile
    private var token: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        // A cached token is reused. Otherwise the token service is called synchronously with the
        // application id, and the accessToken field is stored. A failed call or a missing field
        // stores null, so the next request tries again, and this request is sent without a header.
        val accessToken = token ?: (jwtApi.token(BuildConfig.APPLICATION_ID).execute().body()
            ?.get("accessToken") as String?).also { token = it }
        val request = chain.request().newBuilder()
        if (accessToken != null) request.header("Authorization", "Bearer $accessToken")
        return chain.proceed(request.build())
    }
}
