// Stand-in for Firebase Analytics (com.google.firebase.analytics): the Firebase service cannot be reached from this machine.
package com.google.firebase.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle

/** Records nothing and sends nothing. */
class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {}
    fun setUserProperty(name: String, value: String?) {}
    fun setUserId(id: String?) {}
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {}
    fun setCurrentScreen(activity: Activity, screenName: String?, screenClassOverride: String?) {}
    fun resetAnalyticsData() {}

    object Event {
        const val LOGIN = "login"
        const val SIGN_UP = "sign_up"
        const val SELECT_CONTENT = "select_content"
        const val SHARE = "share"
        const val SEARCH = "search"
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val CONTENT_TYPE = "content_type"
        const val METHOD = "method"
        const val SCREEN_NAME = "screen_name"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        /**
         * The context is ignored here. Firebase uses it to set up the shared instance on the first
         * call.
         */
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
