/*
 * Wraps each FeedbackApi call in a cold Flow that, when collected, runs the request on the IO
 * dispatcher and emits the one result. Any exception from the call is rethrown as AppException,
 * with a connection message for NetworkException and an operation-specific message otherwise. The
 * three methods share only the injected api and need no call order.
 */
package com.rentera.myanmartimes.feedback

import com.rentera.myanmartimes.data.api.responses.FeedbackIssueResponse
import com.rentera.myanmartimes.data.api.responses.FeedbackResponse
import com.rentera.myanmartimes.data.api.responses.UploadFeedbackImageResponse
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody
import org.koin.java.KoinJavaComponent.inject

class FeedbackRepositoryImpl : FeedbackRepository {
    /**
     * Resolved lazily from Koin on first access, so the lookup happens when the first flow is
     * collected.
     */
    private val api: FeedbackApi by inject(FeedbackApi::class.java)

    override suspend fun addFeedback(
            issue_type: String, name: String, email: String, phone: String, feedback: String, images: String, ): Flow<FeedbackResponse> {
        var response = FeedbackResponse()
        // Nothing is sent until the flow is collected, and each collection repeats the request.
        return flow {
            withContext(Dispatchers.IO) {
                response = try {
                    api.addFeedback(issue_type, name, email, phone, feedback, images)
                } catch (e: Exception) {
                    // The caught exception is not attached, so callers see only the message.
                    throw if (e is NetworkException) {
                        AppException("No Internet Connection")
                    } else {
                        AppException("Feedback Api Failed")
                    }
                }
            }
            // Emission stays outside withContext because a flow may only emit in its collector's
            // context.
            emit(response)
        }
    }

    override suspend fun uploadFeedbackImages(image: List<MultipartBody.Part>): Flow<UploadFeedbackImageResponse> {
        var response = UploadFeedbackImageResponse()
        return flow {
            withContext(Dispatchers.IO) {
                response = try {
                    api.fileUpload(image)
                } catch (e: Exception) {
                    throw if (e is NetworkException) {
                        AppException("No Internet Connection.")
                    } else {
                        AppException("Upload Feedback Images Failed")
                    }
                }
            }
            emit(response)
        }
    }

    override suspend fun getAllFeedbackIssue(language: String): Flow<FeedbackIssueResponse> {
        return flow {
            // This default value is never emitted, because the try either assigns the api result
            // or throws.
            var response = FeedbackIssueResponse()
            withContext(Dispatchers.IO) {
                response = try {
                    api.getAllFeedbakIssue(language)
                } catch (e: Exception) {
                    throw if (e is NetworkException) {
                        AppException("No Internet Connection.")
                    } else {
                        AppException("Feedback Issues Failed")
                    }
                }
            }
            emit(response)
        }
    }
}
