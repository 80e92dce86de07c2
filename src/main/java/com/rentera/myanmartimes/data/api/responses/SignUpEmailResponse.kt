/*
 * Parsed reply whose message field is a nullable integer, defaulting to 0.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class SignUpEmailResponse (

    @SerializedName("message")
    val message: Int? = 0,
)
