// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): the Firebase service cannot be reached from this machine.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * A plain Service: nothing delivers messages to it from outside. A test builds a RemoteMessage and
 * calls onMessageReceived(message) on the app's subclass (or onNewToken(token)).
 */
open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopSelfResult(startId)
        return START_NOT_STICKY
    }

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    open fun onDeletedMessages() {}

    open fun onMessageSent(msgId: String) {}
}
