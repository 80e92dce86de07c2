/*
 * Wraps Firebase Cloud Messaging topic subscription. Each call only starts an asynchronous request
 * and logs whether it succeeded, so callers never learn the outcome.
 */
package com.rentera.myanmartimes.service

import android.util.Log

import com.google.firebase.messaging.FirebaseMessaging

object FCMUtils {
    fun subscribeToTopic(topic: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
            .addOnCompleteListener { task ->
                var msg = "Subscribe " + task.isSuccessful
                Log.d("FCM_LOG", msg)
            }
    }

    fun subscribeToAllTopics(topics: List<String>) {
        // Requests are sent back to back without waiting, so they may complete in any order, and
        // an empty list does nothing.
        for (topic in topics) {
            this.subscribeToTopic(topic)
        }
    }


    fun unSubscribeFromTopic(topic: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            .addOnCompleteListener { task ->
                var msg = "UnSubscribe " + task.isSuccessful
                Log.d("FCM_LOG", msg)
            }
    }

    fun unScribeFromAllTopics(topics: List<String>) {
        // Unsubscribes each topic in the list the same way as the subscribe loop above.
        for (topic in topics) {
            this.unSubscribeFromTopic(topic)
        }
    }
}
