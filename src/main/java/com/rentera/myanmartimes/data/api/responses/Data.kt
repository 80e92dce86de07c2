/*
 * Reads the same JSON keys as D, but Gson turns categoryid into full CategoryVO objects instead of
 * ID strings.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName
import com.rentera.myanmartimes.data.vos.CategoryVO

/**
 * Both date strings are nullable and default to an empty string, unlike D, where they are
 * required.
 */
data class Data (

  @SerializedName("_id"         ) val id: String,
  @SerializedName("userid"      ) val userId: String,
  @SerializedName("__v"         ) val v                : Int,
  @SerializedName("categoryid"  ) val categories       : List<CategoryVO>       = emptyList(),
  @SerializedName("createddate" ) val createddate : String?          = "",
  @SerializedName("updateddate" ) val updateddate         : String?             = ""
)
