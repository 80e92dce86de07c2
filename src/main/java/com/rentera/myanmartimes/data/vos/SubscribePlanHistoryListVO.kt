/*
 * Maps one page of plan history from the JSON "docs" field, along with its totalPages count.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class SubscribePlanHistoryListVO(
    @SerializedName("docs")
    val subscribePlanHistoryList: List<SubscribedPlanHistoryVO> = listOf(),
    @SerializedName("totalPages")
    val totalPages :Int =1
)
