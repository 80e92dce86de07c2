// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): the Firebase service cannot be reached from this machine.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId

/**
 * Topic subscriptions kept in memory only (nothing is sent anywhere). Tests read them with
 * FirebaseMessaging.getInstance().subscribedTopics and clear them with reset().
 */
class FirebaseMessaging private constructor() {
    private val topics = LinkedHashSet<String>()

    @Volatile
    var isAutoInitEnabled: Boolean = true

    /** The topics subscribed so far, in subscription order (a copy). */
    val subscribedTopics: Set<String>
        get() = synchronized(topics) { LinkedHashSet(topics) }

    fun subscribeToTopic(topic: String): Task<Void> {
        if (!TOPIC.matches(topic)) return Tasks.forException(IllegalArgumentException("Invalid topic name: $topic"))
        synchronized(topics) { topics.add(topic) }
        return Tasks.forResult(null)
    }

    fun unsubscribeFromTopic(topic: String): Task<Void> {
        if (!TOPIC.matches(topic)) return Tasks.forException(IllegalArgumentException("Invalid topic name: $topic"))
        synchronized(topics) { topics.remove(topic) }
        return Tasks.forResult(null)
    }

    val token: Task<String>
        get() = Tasks.forResult(FirebaseInstanceId.LOCAL_TOKEN)

    fun deleteToken(): Task<Void> = Tasks.forResult(null)

    /** Test hook: forgets every subscription. */
    fun reset() {
        synchronized(topics) { topics.clear() }
    }

    companion object {
        private val TOPIC = Regex("[a-zA-Z0-9-_.~%]{1,900}")
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
