// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): the Firebase service cannot be reached from this machine.
package com.google.firebase.messaging

/** A push message: a data map and an optional notification part. */
class RemoteMessage @JvmOverloads constructor(
    data: Map<String, String> = emptyMap(),
    val notification: Notification? = null,
    val from: String? = null,
    val messageId: String? = null,
    val sentTime: Long = System.currentTimeMillis()
) {
    val data: Map<String, String> = LinkedHashMap(data)

    class Notification @JvmOverloads constructor(
        val title: String? = null,
        val body: String? = null,
        val imageUrl: android.net.Uri? = null,
        val tag: String? = null
    )

    class Builder(private val to: String) {
        private val data = LinkedHashMap<String, String>()
        private var messageId: String? = null

        fun addData(key: String, value: String?): Builder = apply { if (value != null) data[key] = value else data.remove(key) }
        fun setData(data: Map<String, String>): Builder = apply { this.data.clear(); this.data.putAll(data) }
        fun clearData(): Builder = apply { data.clear() }
        fun setMessageId(messageId: String): Builder = apply { this.messageId = messageId }
        fun build(): RemoteMessage = RemoteMessage(data, null, to, messageId)
    }
}
