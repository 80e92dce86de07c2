package com.rentera.myanmartimes.utils

import android.content.Context
import android.net.ConnectivityManager

/** Whether a network connection is up. */
@Suppress("DEPRECATION")
val Context.isConnected: Boolean
    get() = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
