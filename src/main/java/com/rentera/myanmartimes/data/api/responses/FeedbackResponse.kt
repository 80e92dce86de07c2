/*
 * Holds a feedback reply, with message defaulting to an empty string and data to a blank
 * FeedbackVO.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.FeedbackVO

data class FeedbackResponse(

    @SerializedName("message")
    val message: String? ="",

    @SerializedName("data")
    val data: FeedbackVO = FeedbackVO()
)
