/*
 * Suspend methods return flows over notification data, split into Myanmar and English pairs for
 * categories, news notifications and notification configs. Announcements and promotions share one
 * shape: add, list, update by id and an unread count. Each update method takes only an id and its
 * flow carries a list, not a single item.
 */
package com.rentera.myanmartimes.notification

import com.rentera.myanmartimes.data.api.responses.EngNotifications
import com.rentera.myanmartimes.data.api.responses.MyaNotifications
import com.rentera.myanmartimes.data.api.responses.OperateNotificationData
import com.rentera.myanmartimes.data.vos.AnnouncementVO
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import com.rentera.myanmartimes.data.vos.PromotionVO
import kotlinx.coroutines.flow.Flow

interface NotificationRepository {
    suspend fun getMyanmarCategory(): Flow<List<CategoryVO>>

    suspend fun getEnglishCategory(): Flow<List<CategoryVO>>

    suspend fun getMyanmarNewsNotification(userId: String): Flow<List<NewsNotificationVO>>

    suspend fun getEnglishNewsNotification(userId: String): Flow<List<NewsNotificationVO>>

    suspend fun updateMyanmarNewsNotification(id: String): Flow<List<NewsNotificationVO>>

    suspend fun updateEnglishNewsNotification(id: String): Flow<List<NewsNotificationVO>>

    /**
     * The add methods emit a nullable Long instead of a list.
     */
    suspend fun addAnnouncement(announcementVO: AnnouncementVO): Flow<Long?>

    suspend fun getAnnouncements() : Flow<List<AnnouncementVO>?>

    suspend fun updateAnnouncement(id: String): Flow<List<AnnouncementVO>?>

    /**
     * Not suspend, unlike its neighbours, so the flow can be obtained outside a coroutine.
     */
    fun getAnnouncementUnreadCount() : Flow<Int?>

    suspend fun addPromotion(promotionVO: PromotionVO): Flow<Long?>

    suspend fun getPromotions(): Flow<List<PromotionVO>?>

    suspend fun updatePromotion(id: String): Flow<List<PromotionVO>?>

    fun getPromotionUnreadCount(): Flow<Int?>

    /**
     * The nullable types let these flows emit null instead of a config object.
     */
    suspend fun getMyanmarNotificationConfigs(userId: String): Flow<MyaNotifications?>

    suspend fun getEnglishNotificationConfigs(userId: String): Flow<EngNotifications?>

    /**
     * categoryIds is one String, so any set of categories travels as a single value.
     */
    suspend fun operateMyanmarNotificationConfigs(userId: String, categoryIds: String): Flow<OperateNotificationData?>

    suspend fun operateEnglishNotificationConfigs(userId: String, categoryIds: String): Flow<OperateNotificationData?>
}
