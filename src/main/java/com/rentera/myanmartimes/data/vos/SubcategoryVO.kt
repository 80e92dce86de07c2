/*
 * Carries one subcategory, along with the id and name of its parent category.
 */
package com.rentera.myanmartimes.data.vos

data class SubcategoryVO(
    val id: String = "",
    val name: String = "",
    val language: String = "",
    val categoryId: String = "",
    val categoryName: String = ""
)
