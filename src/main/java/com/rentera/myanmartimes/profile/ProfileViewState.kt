/*
 * Sealed set of profile screen states. It has one loading state, a general failure and a success
 * state per operation, with separate failure states for upload and subscription history.
 */
package com.rentera.myanmartimes.profile

import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.api.responses.UpdateUserProfileResponse
import com.rentera.myanmartimes.data.vos.SubscribePlanHistoryListVO

sealed class ProfileViewState {
    object OnLoadingMain : ProfileViewState()

    data class OnFailedMain(val message: String) : ProfileViewState()

    data class OnSuccessGetUserProfileDetailById(val data: LoginResponse) : ProfileViewState()

    data class OnFailUploadProfile(val message: String) : ProfileViewState()

    /**
     * imageUrl defaults to null, so this state can be built from the response alone.
     */
    data class OnSuccessUpdateUserProfile(
        val data: UpdateUserProfileResponse,
        val imageUrl: String? = null
    ) : ProfileViewState()

    data class OnSuccessUpdateProfileName(val data: UpdateUserProfileResponse) : ProfileViewState()

    /**
     * Holds SubscribePlanHistoryListVO, a different type from the repository's
     * List<SubscribedPlanHistoryVO>.
     */
    data class OnSuccessSubscribePlanHistory(val data: SubscribePlanHistoryListVO) : ProfileViewState()

    data class OnFailSubscribePlanHistory(val message: String) : ProfileViewState()
}
