/*
 * Maps the JSON keys data and message to an EngNotifications payload and text; message defaults to
 * "Failed".
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class GetEngNotificationConfigsResponse(

    @SerializedName("data")
    val data:  EngNotifications?=  EngNotifications(),

    @SerializedName("message")
    val message:  String =  "Failed"
)
