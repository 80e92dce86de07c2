/*
 * Wraps a single ContactUs record under "data" together with a status "message".
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class ContactUsResponse(
    @SerializedName("data")
    val data: ContactUs,
    @SerializedName("message")
    val message: String
)
