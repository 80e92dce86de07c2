/*
 * Holds one news notification read by Gson from snake-case JSON keys. It adds three mutable flags
 * for language, read state and mobile origin that have no annotated key.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and fields missing from the
 * JSON keep these values.
 */
data class NewsNotificationVO(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("article_date")
    val articleDate: String = "",
    @SerializedName("article_id")
    val articleId: String = "",
    @SerializedName("article_imageurl")
    val articleImageUrl: String = "",
    @SerializedName("article_title")
    val articleTitle: String = "",
    @SerializedName("shareLink")
    val shareLink: String = "",
    var language : String = "english",
    var isRead : Boolean = false,
    var addedByMobile: Boolean = false
)
