/*
 * An OkHttp interceptor that checks the device's active network before it passes each request on
 * down the chain.
 */
package com.rentera.myanmartimes.data.api

import android.content.Context
import android.net.ConnectivityManager
import com.rentera.myanmartimes.data.exceptions.NetworkException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a request at once with NetworkException when the device has no connection.
 */
class InternetConnectivityInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo counts as offline, because only an explicit true passes. The
        // throw means chain.proceed is never called, so nothing is sent.
        if (manager.activeNetworkInfo?.isConnected != true) throw NetworkException("No Internet Connection")
        return chain.proceed(chain.request())
    }
}
