/*
 * Notification call reply whose defaults are empty notification data and the message "Failed".
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class OperateNotificationResponse(
    @SerializedName("data")
    val data: OperateNotificationData = OperateNotificationData(),

    @SerializedName("message")
    val message: String = "Failed"
)
