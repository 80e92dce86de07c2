/*
 * Handles link clicks, load errors and page completion for a WebView hosted in an
 * AppCompatActivity. Article links load in place behind a loading indicator, author links open
 * AuthorActivity, and other links only show a snackbar. Once a page finishes, the indicator is
 * hidden and injected script hides the site's header, footer and side blocks.
 */
package com.rentera.myanmartimes.utils

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.rentera.myanmartimes.author.AuthorActivity
import com.rentera.myanmartimes.views.dialogs.LoadingView
import org.jetbrains.anko.startActivity

class FallenWebViewClient(private val activity: AppCompatActivity) : WebViewClient() {
    /**
     * Request-based overload, which WebView calls on Android N and above: every link loads inside
     * the same view, and returning true tells WebView the app has handled it.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        req: WebResourceRequest?
    ): Boolean {
        view?.loadUrl(req?.url.toString())
        return true
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // When error is null the message shown is the text "null".
        activity.showSnackBar(error?.description.toString())
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        LoadingView.hideLoadingProgress()
        // Hide the site's page chrome inside the embedded view
        view?.loadUrl("javascript:(function() { document.getElementById('header').style.display='none'; document.getElementById('footer').style.display='none'; " +
                "document.getElementById('block-menu-menu-footer-menu').style.display='none'; " +
                "document.getElementById('block-quicktabs-social-plugin').style.display='none'; " +
                "document.getElementById('block-mailchimp-signup-newsletter').style.display='none'; " +
                "})()")
           }

    /**
     * String overload, reached only where the platform calls it instead of the request form.
     * Branch order matters: a "/news/" link ending in ".html" takes the first branch.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val exural = url!!.replace("https://www.newsdaily.example/","")
        if(url.contains("/news/")){
            LoadingView.showLoadingProgress(activity)
            view?.loadUrl(url)
            activity.showSnackBar("Detail activity routed")
        } else if(url.contains("/author/")){
            activity.startActivity<AuthorActivity>()
            activity.showSnackBar("This is my dummy Author")
        } else if (url.contains("/tags/")){
            // The last path segment is shown, so ".../tags/sports" gives "sports Tag".
            activity.showSnackBar(url.split("/").last()+" Tag")
        } else if (url.contains(".html")){
            // Splitting on both "." and "/": "section.html" gives [section, html] and shows
            // "section"; "a/b.html" gives [a, b, html] and shows "b"; deeper paths fall to the
            // else branch.
            val split = exural.split(".","/")
            when(split.size){
                2 -> {
                    activity.showSnackBar(split[0])
                }
                3 -> {
                    activity.showSnackBar(split[1])

                }
                else -> {
                    activity.showSnackBar("Forbidden Click.")
                }
            }
        } else {
            activity.showSnackBar("Forbidden Click.")
        }

        return true
    }
}
