/*
 * Pairs a category id with its name from JSON, and is Serializable for Java serialization.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ArticleCategory(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("category")
    val category: String = "",
): Serializable
