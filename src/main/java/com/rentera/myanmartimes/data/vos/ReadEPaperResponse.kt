/*
 * Holds a server reply that has a message text and an untyped, nullable data payload.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class ReadEPaperResponse(
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val data: Any? = null
)
