/*
 * Gson model of one help and support contact: its id, phone number, email and type.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class HelpAndSupportVO(
    @SerializedName("_id") val id: String = "",
    @SerializedName("phone") val phone: String? = "",
    @SerializedName("email") val email: String? = "",
    @SerializedName("type") val type: String? = "",
)
