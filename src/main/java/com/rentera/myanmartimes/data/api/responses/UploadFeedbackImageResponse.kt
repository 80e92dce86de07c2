/*
 * Gson model of an image upload reply: a message, the strings under "files" and one "link" string.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class UploadFeedbackImageResponse (
    @SerializedName("message")
    val message: String = "",
    @SerializedName("files")
    val files: List<String> = emptyList(),
    @SerializedName("link")
    val link: String = "",
)
