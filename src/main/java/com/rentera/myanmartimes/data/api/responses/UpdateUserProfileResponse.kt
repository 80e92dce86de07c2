/*
 * Gson model of a profile update reply: a nullable integer "data" plus a message.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class UpdateUserProfileResponse(
    @SerializedName("data")
    val data: Int?=0,
    @SerializedName("message")
    val message: String = "",
)
