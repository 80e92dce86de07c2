/*
 * Defines a tag record mapped to JSON by Gson and marked Serializable, whose tagLanguage getter
 * reduces the raw language field to one of the two TagLanguage constants.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TagVO(
        @SerializedName("_id")
        val id: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("language")
        val language: String? = "",
        @SerializedName("createddate")
        val createdDate: String? = "",
        @SerializedName("updateddate")
        val updatedDate: String? = ""
) : Serializable {
    /**
     * Only the exact string "english" gives engTag; null or another casing such as "English" gives
     * mmTag.
     */
    val tagLanguage: String
        get() = if (language != "english") TagLanguage.mmTag
        else TagLanguage.engTag
}
