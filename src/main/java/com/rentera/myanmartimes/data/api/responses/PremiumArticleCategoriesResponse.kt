/*
 * Gson model for premium article categories: a "message" and a CategoryId object under "data".
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class PremiumArticleCategoriesResponse(
    @SerializedName("message")
    val message: String = "",

    @SerializedName("data")
    val data: CategoryId
)
