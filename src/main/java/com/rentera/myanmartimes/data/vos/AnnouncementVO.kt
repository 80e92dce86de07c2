/*
 * Gson builds one announcement from JSON, binding each field to its SerializedName key.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

/**
 * isRead has no SerializedName and is a var, so it matches its own field name and can be changed
 * after parsing.
 */
data class AnnouncementVO (
    @SerializedName("_id")
    val id : String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("imageurl")
    val imageUrl: String = "",
    @SerializedName("title")
    val title : String = "",
    @SerializedName("updateddate")
    val date: String = "",
    var isRead : Boolean = false
)
