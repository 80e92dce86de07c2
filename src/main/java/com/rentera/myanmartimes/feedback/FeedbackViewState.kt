/*
 * Models the outcomes the feedback screen reacts to: submission success or failure, image upload
 * in progress or failed, and issue list loaded or failed.
 */
package com.rentera.myanmartimes.feedback

import com.rentera.myanmartimes.data.api.responses.FeedbackIssueResponse
import com.rentera.myanmartimes.data.api.responses.FeedbackResponse

sealed class FeedbackViewState {
    // Submit Feedback
    data class OnSuccessFeedback(val data: FeedbackResponse) : FeedbackViewState()
    /**
     * Failures carry only a message string, while successes carry the full response.
     */
    data class OnFailFeedback(val message: String) : FeedbackViewState()

    // Upload Feedback Image
    object OnLoadingUploadFeedbackImage : FeedbackViewState()
    data class OnFailUploadFeedbackImage(val message: String) : FeedbackViewState()

    // Get Feedback Issues
    data class OnSuccessFeedbackIssues(val data: FeedbackIssueResponse) : FeedbackViewState()
    data class OnFailFeedbackIssues(val message: String) : FeedbackViewState()
}
