/*
 * Maps data to a list of Data items, empty by default; message has no default.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class GetPersonalisationResponse(

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: List<Data> = listOf()
)
