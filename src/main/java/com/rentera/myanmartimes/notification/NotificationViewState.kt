/*
 * Models the notification feature's states as a sealed hierarchy, so a `when` over
 * NotificationViewState can cover every case without an else branch. English and Myanmar results
 * use separate classes with the same shape.
 */
package com.rentera.myanmartimes.notification

import com.rentera.myanmartimes.data.api.responses.SubscribedCategory
import com.rentera.myanmartimes.data.vos.AnnouncementVO
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import com.rentera.myanmartimes.data.vos.PromotionVO

sealed class NotificationViewState {

    /**
     * A singleton, since the loading state carries no data.
     */
    object OnLoadingNotification : NotificationViewState()

    data class OnFailNotification(val message: String) : NotificationViewState()

    /**
     * Pairs the subscribed entries with the full category list.
     */
    data class OnSuccessEnglishNotificationConfigPreparations(
        val subscribed: List<SubscribedCategory>,
        val categories: List<CategoryVO>
    ) : NotificationViewState()

    data class OnSuccessMyanmarNotificationConfigPreparations(
        val subscribed: List<SubscribedCategory>,
        val categories: List<CategoryVO>
    ) : NotificationViewState()

    /**
     * Holds the subscribed items as plain strings, unlike the configuration states.
     */
    data class OnSuccessOperateEnglishNotification(val subscribed: List<String>) :
        NotificationViewState()

    data class OnSuccessOperateMyanmarNotification(val subscribed: List<String>) :
        NotificationViewState()

    /**
     * Delivers all three notification lists together in one state.
     */
    data class OnSuccessAllNotificationPreparations(
        val announcements: List<AnnouncementVO>,
        val promotions: List<PromotionVO>,
        val newsNotification: List<NewsNotificationVO>
    ) : NotificationViewState()

}
