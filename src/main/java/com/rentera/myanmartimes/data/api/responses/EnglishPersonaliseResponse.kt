/*
 * Models the personalisation response: a message and an optional UserSubscription, which is null
 * when absent.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class EnglishPersonaliseResponse(
    @SerializedName("data")
    val data: UserSubscription?=null,
    @SerializedName("message")
    val message: String,
)
