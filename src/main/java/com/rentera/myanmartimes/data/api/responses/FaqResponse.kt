/*
 * Models the FAQ response: a message plus the list of FaqVO entries, with no defaults.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.FaqVO

data class FaqResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data:List<FaqVO>
)
