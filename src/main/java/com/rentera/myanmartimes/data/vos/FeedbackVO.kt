/*
 * Gson model of one feedback submission: issue type, contact details, message text and images.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

/**
 * Images are carried as a single string, not as a list.
 */
data class FeedbackVO(
    @SerializedName("issue_type") val issue_type: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("email") val email: String? = "",
    @SerializedName("phone") val phone: String? = "",
    @SerializedName("feedback") val feedback: String? = "",
    @SerializedName("images") val images: String? = "",
)
