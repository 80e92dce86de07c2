/*
 * Gson model of an e-paper reply: a message string wrapping an EPaperListVO payload.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class EPaperResponse(
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val data: EPaperListVO = EPaperListVO()
)
