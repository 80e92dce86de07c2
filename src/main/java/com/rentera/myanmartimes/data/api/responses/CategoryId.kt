/*
 * Holds a list of CategoryVO read from the "categoryid" key, empty by default.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.CategoryVO

data class CategoryId(
    @SerializedName("categoryid")
    val categoryId: List<CategoryVO> = emptyList()
)
