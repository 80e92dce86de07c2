/*
 * One subcategory entry; the JSON category key fills name, while _id fills id.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class SubCategory(

    @SerializedName("_id")
    val id: String = "",

    @SerializedName("category")
    val name: String = ""
)
