package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.api.responses.GetEngNotificationConfigsResponse
import com.rentera.myanmartimes.data.api.responses.GetMyaNotificationConfigsResponse

class NotificationConfigsMerger {

    /**
     * Has no body, so it never actually suspends and returns at once.
     */
    suspend fun merge(
        getEngNotificationConfigsResponse: GetEngNotificationConfigsResponse,
        getMyaNotificationConfigsResponse: GetMyaNotificationConfigsResponse
    ) {
        // Both responses only need to arrive; nothing is done with them here.
    }

}
