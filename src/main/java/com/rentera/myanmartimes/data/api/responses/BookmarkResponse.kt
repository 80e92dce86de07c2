/*
 * Maps a reply with a required "message" and a list of BookmarkVO under "data", empty by default.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.BookmarkVO

data class BookmarkResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: List<BookmarkVO> = listOf()
)
