/*
 * Gson model for a notification list reply: notification items under "data" and a "message"
 * string.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.NewsNotificationVO

data class NewsNotificationResponse(
    @SerializedName("data")
    val data : List<NewsNotificationVO>,
    @SerializedName("message")
    val message : String
)
