/*
 * Renames the JSON keys _id, categoryid and userid to id, categoryId and userId; categoryId holds
 * SubscribedCategory entries and defaults to empty.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class MyaNotifications(

    @SerializedName("_id")
    val id:  String =  "",

    @SerializedName("categoryid")
    val categoryId:  List<SubscribedCategory> =  listOf(),

    @SerializedName("userid")
    val userId:  String =  ""
)
