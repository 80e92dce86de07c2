/*
 * Models a bookmark API response: a message plus one bookmark, which defaults to an empty
 * EnglishBookmarkVO.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO

data class EnglishBookmarkResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: EnglishBookmarkVO=EnglishBookmarkVO()
)
