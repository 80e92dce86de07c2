/*
 * Records one subscription as the server reports it, with every field mapped by its JSON key.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

/**
 * Unlike SubscribePlanVO, services and price are single strings here, not lists, and duration,
 * currency and status are added.
 */
data class SubscribedPlanHistoryVO(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("plan_type")
    val plan_type: String = "",
    @SerializedName("duration")
    val duration: String = "",
    @SerializedName("currency")
    val currency: String = "",
    @SerializedName("services")
    val services: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("price")
    val price: String = "",
    @SerializedName("active")
    val active: Boolean = false,
    @SerializedName("expireDate")
    val expireDate: String = ""
)
