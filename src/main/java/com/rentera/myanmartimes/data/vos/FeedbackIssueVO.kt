/*
 * Gson model of one feedback issue option: its id and name.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class FeedbackIssueVO(
    @SerializedName("_id") val id: String? = "",
    @SerializedName("name") val name: String? = "",
)
