/*
 * Gson-mapped reply to a profile upload; message and link default to empty.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class UploadProfileResponse(
    @SerializedName("message")
    val message: String = "",
    @SerializedName("link")
    val link: String = ""
)
