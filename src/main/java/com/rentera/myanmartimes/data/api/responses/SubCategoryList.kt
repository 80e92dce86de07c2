/*
 * Groups a category's subcategories with its language, id and name, each mapped from a JSON key; a
 * list of these makes up the subcategory response.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class SubCategoryList(
    @SerializedName("subcategories")
    val subCategory: List<SubCategory> = emptyList(),

    @SerializedName("language")
    val language: String = "",

    @SerializedName("category_id")
    val categoryId: String = "",

    @SerializedName("category")
    val categoryName: String = ""
)
