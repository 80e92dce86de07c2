/*
 * Holds one promotion read by Gson, with the updateddate key mapped to date. isRead has no
 * annotation, so Gson matches it only by its own name.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class PromotionVO(
    @SerializedName("_id")
    val id : String = "",
    @SerializedName("description")
    val description : String = "",
    @SerializedName("promo_type")
    val promoType : String = "",
    @SerializedName("title")
    val title : String = "",
    @SerializedName("updateddate")
    val date : String  = "",
    var isRead : Boolean = false
)
