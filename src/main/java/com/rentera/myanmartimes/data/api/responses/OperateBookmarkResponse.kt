/*
 * Reply to a bookmark call: a "message" and optional data naming the affected article.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class OperateBookmarkResponse(
    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: OperateBookmarkData? = null
)
