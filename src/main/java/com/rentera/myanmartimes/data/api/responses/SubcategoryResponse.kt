/*
 * Parsed subcategory reply: a list of per-category subcategory groups plus a message defaulting to
 * "Fail".
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class SubcategoryResponse (

    @SerializedName("data")
    val data: List<SubCategoryList> = emptyList(),

    @SerializedName("message")
    val message: String = "Fail"
)
