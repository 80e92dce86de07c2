/*
 * Parsed reply holding an integer data value and a message whose default is "failed".
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class SendCodeResponse (

    @SerializedName("data")
    val data: Int = 0,

    @SerializedName("message")
    val message: String = "failed",
)
