/*
 * Carries the subscribe_bar text read from JSON, held in a var so it can change after parsing.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class BarVO (
    @SerializedName("subscribe_bar")
    var subscribe_bar :  String = "",
){

}
