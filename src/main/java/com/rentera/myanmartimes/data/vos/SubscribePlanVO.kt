/*
 * Describes a subscription plan read from JSON, keyed by "_id", with its services and its price
 * options.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

/**
 * Declared open rather than data, so it can be subclassed but gets no generated equals, hashCode
 * or copy.
 */
open class SubscribePlanVO(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("plan_type")
    val plan_type: String = "",
    @SerializedName("services")
    val services: List<String> = listOf(),
    @SerializedName("price")
    val price: List<PriceVO>? = listOf(),
    @SerializedName("active")
    val active: Boolean = false,
    @SerializedName("expireDate")
    val expireDate: String = ""
)
