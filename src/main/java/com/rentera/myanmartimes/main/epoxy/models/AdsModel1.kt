/*
 * Shows a Google Mobile Ads publisher banner as an Epoxy list row. The Holder finds the ad view in
 * the inflated layout and builds one ad request, and each bind then sets a listener and loads an
 * ad with that request.
 */
package com.rentera.myanmartimes.main.epoxy.models

import android.util.Log
import android.view.View

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.rentera.myanmartimes.R

@EpoxyModelClass(layout = R.layout.item_ads_1)
abstract class AdsModel1 : EpoxyModelWithHolder<AdsModel1.Holder>() {



    override fun bind(holder: Holder) {
        super.bind(holder)

        // If bindView found no view with that id, nothing is loaded.
        val publisherAdView = holder.publisherAdView ?: return
        val adRequest = holder.request
        Log.d("AD_LOADER", "AD 1 rebind")
        publisherAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {

            }

            override fun onAdFailedToLoad(i: Int) {

            }
        }

        // A new ad load starts on every bind, reusing the holder's request.
        publisherAdView.loadAd(adRequest)
    }

    override fun shouldSaveViewState(): Boolean {
        return true
    }


    inner class Holder : EpoxyHolder() {

        var publisherAdView: PublisherAdView? = null
        val request = PublisherAdRequest.Builder().build()

        override fun bindView(itemView: View) {
            publisherAdView = itemView.findViewById(R.id.publisherAdView1)


        }
    }
}
