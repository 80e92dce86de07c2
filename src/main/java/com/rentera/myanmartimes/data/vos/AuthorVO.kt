/*
 * Describes an author parsed by Gson and is Serializable; apart from id, every field is nullable,
 * so callers must handle null values from the server.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AuthorVO(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("language")
    val language: String? = "",
    @SerializedName("createddate")
    val createdDate: String? = "",
    @SerializedName("updateddate")
    val updatedDate: String? = ""
) : Serializable
