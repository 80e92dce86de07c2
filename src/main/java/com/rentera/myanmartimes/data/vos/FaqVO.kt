/*
 * Gson model of one FAQ entry, taking id from "_id", plus a language field without a
 * serialized-name annotation.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class FaqVO (
    @SerializedName("_id")
    val id : String,
    @SerializedName("question")
    val question : String,
    @SerializedName("answer")
    val answer : String,
    // Extra fields
    var language : String = ""
)
