/*
 * Relays WebView page-load events to a CustomWebViewClientDelegate: page start shows the loading
 * shimmer and page finish hides it. Navigation to a URL starting with the subscription login
 * prefix is cancelled, and the delegate is told to finish with RESULT_OK. Every other URL loads
 * normally in the WebView.
 */
package com.rentera.myanmartimes.webview

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

open class CustomWebViewClient(
    private val delegate: CustomWebViewClientDelegate,
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        delegate.startShimmer()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        delegate.stopShimmer()
    }
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Log.d("CHROMIUM_URL","shouldOverride $url")
        // url.toString() turns a null url into "null", which fails this prefix test.
        if(url.toString().startsWith("https://subscription.newsapp.example/login")){
            Log.d("CHROMIUM","shouldOverride works.")
            delegate.finishWebView(Activity.RESULT_OK)
            return true
        }
        // Returning false lets the WebView load the URL itself.
        return false
    }
}
