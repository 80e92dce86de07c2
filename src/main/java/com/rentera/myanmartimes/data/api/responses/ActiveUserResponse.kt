/*
 * Maps a JSON reply's "message" key to one string, "failed" by default.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class ActiveUserResponse(
    @SerializedName("message")
    val message: String = "failed"
)
