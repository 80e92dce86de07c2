package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.UpdateLikeCountResponse

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

// Fetches the like count on the IO dispatcher, then emits the stored response.
fun NewDetailRepositoryImpl.updateEnglishLikeCountFlow(
    response: Ref.ObjectRef<UpdateLikeCountResponse>,
    userId: String,
    english_article_id: String
) = flow {
    // Only the fetch moves to IO; emitting inside withContext would break flow context
    // preservation.
    withContext(Dispatchers.IO) {
        updateEnglishLikeCountBlock(
            response, userId, english_article_id
        )
    }
    // Emits the value the fetch just stored.
    emit(response.element)
}
