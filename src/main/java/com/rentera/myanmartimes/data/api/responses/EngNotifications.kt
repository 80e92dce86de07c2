/*
 * Gson reads a subscription record with id and userid, each defaulting to empty, plus
 * SubscribedCategory entries under categoryid.
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class EngNotifications (

  @SerializedName("_id"         ) val id         : String             = "",
  @SerializedName("categoryid"  ) val categoryId : List<SubscribedCategory> = emptyList(),
  @SerializedName("userid"      ) val userId     : String             = ""

)
