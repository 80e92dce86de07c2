/*
 * Maps the JSON data array to HelpAndSupportVO entries, empty by default, plus a nullable message
 * defaulting to an empty string.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.HelpAndSupportVO

data class HelpAndSupportResponse(

    @SerializedName("data")
    val data: List<HelpAndSupportVO> =  listOf(),

    @SerializedName("message")
    val message:  String? ="",
)
