/*
 * Gson model of one e-paper issue, with its image and e-paper links, title, date, weekday number,
 * language and a valid flag.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, which gives Gson a no-argument constructor, so keys missing from
 * the JSON keep empty strings, 0 or false; Serializable allows Java serialization.
 */
data class EPaperVO(
    @SerializedName("_id")
    val id: String = "",

    @SerializedName("imageurl")
    val imageUrl: String = "",

    @SerializedName("epaperurl")
    val epaperurl: String = "",

    @SerializedName("title")
    val title: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("date")
    val date: String = "",

    @SerializedName("dayofweek")
    val dayofweek: Int = 0,

    @SerializedName("language")
    val language: String = "",

    @SerializedName("valid")
    val valid: Boolean = false

) : Serializable
