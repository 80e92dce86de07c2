/*
 * Maps a reply with a list of AnnouncementVO under "data" and a "message"; both default to empty.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.AnnouncementVO

data class AnnouncementResponse(
    @SerializedName("data")
    val data: List<AnnouncementVO> = emptyList(),
    @SerializedName("message")
    val message: String = ""
)
