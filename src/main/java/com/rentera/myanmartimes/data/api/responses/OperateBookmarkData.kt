/*
 * Gson model carrying one article id, read from the "articleid" key.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class OperateBookmarkData(
    @SerializedName("articleid")
    val articleId: String,
)
