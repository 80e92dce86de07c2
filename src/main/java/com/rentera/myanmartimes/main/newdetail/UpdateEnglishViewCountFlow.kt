package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.UpdateViewCountResponse

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

// Fetches the view count on the IO dispatcher, then emits the stored response.
fun NewDetailRepositoryImpl.updateEnglishViewCountFlow(
    response: Ref.ObjectRef<UpdateViewCountResponse>,
    userId: String,
    english_article_id: String
) = flow {
    // Only the fetch moves to IO; emitting inside withContext would break flow context
    // preservation.
    withContext(Dispatchers.IO) {
        updateEnglishViewCountBlock(
            response, userId, english_article_id
        )
    }
    // Emits the value the fetch just stored.
    emit(response.element)
}
