/*
 * Declares the Retrofit endpoints for feedback: fetching issue types for a language, uploading
 * images as multipart parts, and sending the feedback itself.
 */
package com.rentera.myanmartimes.feedback

import com.rentera.myanmartimes.data.api.responses.FeedbackIssueResponse
import com.rentera.myanmartimes.data.api.responses.FeedbackResponse
import com.rentera.myanmartimes.data.api.responses.UploadFeedbackImageResponse
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface FeedbackApi {
    /**
     * Every field, images included, is sent as a URL query parameter rather than in the request
     * body, so Retrofit URL-encodes each value.
     */
    @POST("api/feedbackview/sendFeedback")
    suspend fun addFeedback(
        @Query("issue_type") issue_type: String,
        @Query("name") name: String,
        @Query("email") email: String,
        @Query("phone") phone: String,
        @Query("feedback") feedback: String,
        @Query("images") images: String
    ): FeedbackResponse

    /**
     * All parts in the list go into one multipart request.
     */
    @Multipart
    @POST("file/upload/feedback")
    suspend fun fileUpload(@Part image: List<MultipartBody.Part>) : UploadFeedbackImageResponse

    @GET("api/feedbackview/getFeedbackIssues")
    suspend fun getAllFeedbakIssue(
        @Query("language") language: String
    ): FeedbackIssueResponse
}
