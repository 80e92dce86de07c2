/*
 * Loads unified native ads through an AdLoader and builds an ad request carrying a
 * publisher-provided ID. The callback runs for each ad loaded; a failure only shows a short toast.
 */
package com.rentera.myanmartimes.utils

import android.content.Context
import android.widget.Toast
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import java.io.IOException
import java.security.NoSuchAlgorithmException

class GoogleAdLoaderBuild{
    companion object{
        @Suppress("SpellCheckingInspection")
        fun  build(context: Context, callback : (UnifiedNativeAd) -> Unit){
            val adLoader = AdLoader.Builder(context,"/6499/example/native").forUnifiedNativeAd { unifiedNativeAd ->
                callback.invoke(unifiedNativeAd)
            }.withAdListener(object : AdListener(){
                override fun onAdFailedToLoad(errorCode: Int) {
                    Toast.makeText(context, "Ad Load Failed", Toast.LENGTH_SHORT).show()
                }
            }).build()

            // This request is built fresh and does not use the no-argument build below.
            adLoader.loadAd(PublisherAdRequest.Builder().build())

        }
        /**
         * The throws declaration makes Java callers handle IOException and
         * NoSuchAlgorithmException; the toString of the toMD5 result becomes the
         * publisher-provided ID.
         */
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun build() : PublisherAdRequest{
            val str = "PUBLISHER_ID_PLACEHOLDER".toMD5()
           return PublisherAdRequest.Builder()
                   .setPublisherProvidedId(str.toString())
                   .build()
        }
    }
}
