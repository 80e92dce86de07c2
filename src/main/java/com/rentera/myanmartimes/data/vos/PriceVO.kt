/*
 * Describes one price option read by Gson. Price and promo price are strings that default to "0",
 * and currency defaults to "kyat".
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class PriceVO (
    @SerializedName("day")
    val day : Int = 0,
    @SerializedName("price")
    val price : String = "0",
    @SerializedName("promo_price")
    val promoPrice : String = "0",
    @SerializedName("_id")
    val id : String = "",
    @SerializedName("subscribeid")
    val subscribeId : String = "",
    @SerializedName("duration")
    val duration : String = "",
    @SerializedName("currency")
    val currency : String = "kyat"
)
