/*
 * Gson model for promotions: a list under "data" and a "message", defaulting to empty and
 * "failed".
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.PromotionVO

data class PromotionResponse(
    @SerializedName("data")
    val data: List<PromotionVO> = emptyList(),
    @SerializedName("message")
    val message: String = "failed"
)
