/*
 * Gson maps this JSON record, renaming keys such as "_id" and "__v"; categoryid arrives here as
 * plain ID strings.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * Every field except categoryId has no default value.
 */
data class D (

  @SerializedName("_id"         ) val id         : String,
  @SerializedName("userid"      ) val userId     : String,
  @SerializedName("__v"         ) val v        : Int,
  @SerializedName("categoryid"  ) val categoryId : List<String> = emptyList(),
  @SerializedName("createddate" ) val createddate  : String,
  @SerializedName("updateddate" ) val updateddate  : String
)
