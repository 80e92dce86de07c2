/*
 * Defines a user record mapped to JSON by Gson. Each property reads the JSON key in its
 * SerializedName, so Kotlin names such as userName and subscribeExpireDate differ from the keys
 * name and subscribe_expire_date.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

/**
 * oneShow is the only var and the only property defaulting to null; account defaults to
 * UserAccount.mail and status to UserStatus.registered.
 */
data class UserVO(
        @SerializedName("_id")
        val id: String = "",
        @SerializedName("imageurl")
        val imageurl: String = "",
        @SerializedName("name")
        val userName: String = "",
        @SerializedName("account")
        val account: String = UserAccount.mail,
        @SerializedName("email")
        val email: String = "",
        @SerializedName("password")
        val password: String = "",
        @SerializedName("phone")
        val phone: String = "",
        @SerializedName("status")
        val status: String = UserStatus.registered,
        @SerializedName("subscribe_expire_date")
        val subscribeExpireDate: String? = "",
        @SerializedName("token")
        val token: String = "",
        @SerializedName("one_show")
        var oneShow: String? = null,
        @SerializedName("updateddate")
        val updateddate: String? = "",
        @SerializedName("createddate")
        val createddate: String? = ""


)
