package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * The personalisation record the operate-personalise endpoints send back: the user's chosen
 * category ids. The app reads only the response's message.
 */
data class UserSubscription(
    @SerializedName("_id") val id: String = "",
    @SerializedName("userid") val userId: String = "",
    @SerializedName("categoryid") val categoryId: List<String> = emptyList(),
)
