/*
 * Gson envelope holding the paged category articles under "data" and the server "message".
 */
package com.rentera.myanmartimes.data.api.responses

import com.google.gson.annotations.SerializedName

data class EnglishArticlesByCategoryResponse(
    @SerializedName("data") val data: EnglishArticlesByCategoryWrapper,
    @SerializedName("message") val message: String
    )
