/*
 * Callbacks through which CustomWebViewClient drives the shimmer and closes the screen.
 */
package com.rentera.myanmartimes.webview

 interface CustomWebViewClientDelegate {
    fun stopShimmer()
    fun startShimmer()
     fun finishWebView(resultCode: Int)
}
