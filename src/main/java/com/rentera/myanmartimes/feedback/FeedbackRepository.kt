/*
 * Abstracts the three feedback calls behind suspend functions that each return a Flow of the
 * matching API response, with parameters mirroring FeedbackApi.
 */
package com.rentera.myanmartimes.feedback

import com.rentera.myanmartimes.data.api.responses.FeedbackIssueResponse
import com.rentera.myanmartimes.data.api.responses.FeedbackResponse
import com.rentera.myanmartimes.data.api.responses.UploadFeedbackImageResponse
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody

interface FeedbackRepository {
    suspend fun getAllFeedbackIssue(
        language: String
    ): Flow<FeedbackIssueResponse>
    suspend fun uploadFeedbackImages(image: List<MultipartBody.Part>): Flow<UploadFeedbackImageResponse>
    /**
     * Takes the same fields as the API call; images is a single string rather than a list.
     */
    suspend fun addFeedback(
        issue_type: String,
        name: String,
        email: String,
        phone: String,
        feedback: String,
        images: String
    ): Flow<FeedbackResponse>
}
