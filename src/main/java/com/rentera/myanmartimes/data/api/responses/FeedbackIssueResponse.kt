/*
 * Models the feedback issue response; both fields have defaults, an empty message and an empty
 * issue list.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.FeedbackIssueVO

data class FeedbackIssueResponse(
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("data")
    val data: List<FeedbackIssueVO> = emptyList()
)
