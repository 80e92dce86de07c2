/*
 * Gson model pairing the JSON "_id" key with a category string.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class SubscribedCategory (
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("category")
    val category: String = ""
)
