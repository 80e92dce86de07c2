/*
 * Gson model listing category ids under "categoryid" and the user id under "userid"; both default
 * to empty.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class OperateNotificationData(

    @SerializedName("categoryid")
    val categoryId: List<String> = emptyList(),

    @SerializedName("userid")
    val userId: String = ""
)
