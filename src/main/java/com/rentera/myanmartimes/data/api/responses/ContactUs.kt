/*
 * Holds contact details from one JSON object as required strings: address, description, email,
 * phone, website, image link and id.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class ContactUs(
    @SerializedName("address")
    val address: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("_id")
    val id: String,
    @SerializedName("imageurl")
    val imageUrl: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("website")
    val website: String
)
