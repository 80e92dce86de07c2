// Stand-in for Firebase Instance ID (com.google.firebase.iid): the Firebase service cannot be reached from this machine.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Gives one fixed, local instance id and token. */
class FirebaseInstanceId private constructor() {
    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forResult(InstanceIdResult(LOCAL_ID, LOCAL_TOKEN))

    val id: String get() = LOCAL_ID

    val token: String? get() = LOCAL_TOKEN

    fun deleteInstanceId() {}

    companion object {
        const val LOCAL_ID = "local-instance-id"
        const val LOCAL_TOKEN = "local-fcm-token"
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}

class InstanceIdResult(val id: String, val token: String)
