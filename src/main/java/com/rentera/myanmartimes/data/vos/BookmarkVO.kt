/*
 * Holds a user's bookmark record as Gson reads it, with whole English and Myanmar article objects
 * in place of the id strings that BookMarkUpdateVO carries.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO

import kotlin.collections.emptyList

/**
 * Both article lists are nullable, since a JSON null overrides the empty-list default.
 */
data class BookmarkVO (
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("userid")
    val userId: String = "",
    @SerializedName("english_article_id")
    val englishArticleId : List<EnglishArticleVO>? = emptyList(),
    @SerializedName("myanmar_article_id")
    val myanmarArticleId : List<MyanmarArticleVO>? = emptyList(),
    @SerializedName("createddate")
    val createddate: String = "",
    @SerializedName("updateddate")
    val updateddate: String = "",
){
}
