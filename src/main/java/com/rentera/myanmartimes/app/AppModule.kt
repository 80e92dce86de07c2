/*
 * Declares app-wide Koin singletons, each built once on first request, with get() filling
 * constructor arguments from the graph, such as the Context that App supplies.
 */
package com.rentera.myanmartimes.app

import com.bumptech.glide.request.RequestOptions
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.data.api.InternetConnectivityInterceptor
import com.rentera.myanmartimes.data.api.Retrofit
import com.rentera.myanmartimes.data.api.TokenInterceptor
import com.rentera.myanmartimes.data.db.AppDatabase
import org.koin.dsl.module

val appModule = module {
    single { InternetConnectivityInterceptor(get()) }
    single { ChuckerInterceptor(get()) }
    // Takes its JwtApi straight from Retrofit.jwtApi() rather than through get(), so Koin does not
    // resolve it.
    single { TokenInterceptor(Retrofit.jwtApi()) }
    single { AppDatabase.getInstance(get()) }
    single { provideGlideRequestOptions() }
    single { PreferenceViewModel() }


}

fun provideGlideRequestOptions() = RequestOptions().error(R.drawable.placeholder).placeholder(
    R.drawable.placeholder
)
