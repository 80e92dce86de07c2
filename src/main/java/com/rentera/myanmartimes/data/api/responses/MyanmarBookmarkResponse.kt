/*
 * Gson envelope for a bookmark call. A Kotlin caller that omits data gets a default-constructed
 * MyanmarBookmarkVO.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO

data class MyanmarBookmarkResponse(
    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: MyanmarBookmarkVO  = MyanmarBookmarkVO()
)
