/*
 * Maps a login reply to a message, empty by default, and a UserVO that defaults to null.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.UserVO

data class LoginResponse(
    @SerializedName("message")
    val message: String = "",

    @SerializedName("data")
    val data: UserVO? = null
)
