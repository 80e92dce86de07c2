/*
 * Maps the JSON keys data and message to a MyaNotifications payload and text; message defaults to
 * "Failed".
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class GetMyaNotificationConfigsResponse(

    @SerializedName("data")
    val data:  MyaNotifications?=  MyaNotifications(),

    @SerializedName("message")
    val message:  String =  "Failed"
)
