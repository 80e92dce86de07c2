/*
 * Maps a reply whose "message" and "data" are both nullable strings, null by default.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class CreateNewAccountResponse(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: String? = null

)
