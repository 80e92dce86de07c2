/*
 * Maps a reply listing CategoryVO items under "data" with a "message"; neither field has a
 * default.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.CategoryVO

data class CategoryResponse(
    @SerializedName("data")
    val data: List<CategoryVO>,
    @SerializedName("message")
    val message: String
)
