/*
 * Holds e-paper entries read from JSON key "docs", plus totalPages, which defaults to 1.
 */
package com.rentera.myanmartimes.data.vos

import com.google.gson.annotations.SerializedName

data class EPaperListVO(
    @SerializedName("docs")
    val epaperListVO: List<EPaperVO> = emptyList(),
    @SerializedName("totalPages")
    val totalPages: Int = 1,
)
