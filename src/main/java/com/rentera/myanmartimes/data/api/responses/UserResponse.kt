/*
 * Gson-mapped user reply holding an optional UserVO and a message string.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.UserVO

data class UserResponse(
    @SerializedName("data")
    val data: UserVO? = null,
    @SerializedName("message")
    val message: String = ""
)
