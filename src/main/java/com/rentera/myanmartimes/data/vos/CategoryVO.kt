/*
 * Holds a category parsed by Gson and converts it into a SubcategoryVO.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class CategoryVO(

    @SerializedName("_id")
    val id: String = "",

    @SerializedName("category")
    val category: String = "",

    @SerializedName("language")
    val language: String? = "",

    @SerializedName("status")
    val status: String = "",

    ) {

        /**
         * Declared in the body, so data-class equals, hashCode and copy ignore it.
         */
        var preferred: Boolean = false

    fun toSubCategory() : SubcategoryVO{
        return SubcategoryVO(id, category, language.orEmpty())
    }
}
