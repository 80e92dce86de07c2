/*
 * Declares suspend functions that each hand back a Flow of news notifications, announcements, a
 * bar, categories, subcategories, notification configs, bookmarks, personalisation strings or
 * promotions, most in separate English and Myanmar forms. Callers must invoke them from a
 * coroutine and then collect the returned Flow to receive values.
 */
package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.api.responses.GetEngNotificationConfigsResponse
import com.rentera.myanmartimes.data.api.responses.GetMyaNotificationConfigsResponse
import com.rentera.myanmartimes.data.vos.AnnouncementVO
import com.rentera.myanmartimes.data.vos.BarVO
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import com.rentera.myanmartimes.data.vos.PromotionVO
import com.rentera.myanmartimes.data.vos.SubcategoryVO
import kotlinx.coroutines.flow.Flow

interface SplashRepository {
    /**
     * Per-user fetch, in contrast to the persisted variants below, which take no user id.
     */
    suspend fun getEnglishNewsNotifications(userId: String): Flow<List<NewsNotificationVO>>

    suspend fun getMyanmarNewsNotifications(userId: String): Flow<List<NewsNotificationVO>>

    suspend fun getPersistedEnglishNewsNotifications(): Flow<List<NewsNotificationVO>>

    suspend fun getPersistedMyanmarNewsNotifications(): Flow<List<NewsNotificationVO>>

    suspend fun getAnnouncements(): Flow<List<AnnouncementVO>>

    /**
     * Emits one BarVO per value rather than a list.
     */
    suspend fun barView() : Flow<BarVO>

    suspend fun getCategories() : Flow<List<CategoryVO>>

    suspend fun getSubCategories() : Flow<List<SubcategoryVO>>

    /**
     * Exposes raw response types instead of value objects.
     */
    suspend fun getEnglishNotificationConfigs(): Flow<GetEngNotificationConfigsResponse>

    suspend fun getMyanmarNotificationConfigs(): Flow<GetMyaNotificationConfigsResponse>

    /**
     * Each emission is a single bookmark object, not a list.
     */
    suspend fun getEnglishBookmarkList() : Flow<EnglishBookmarkVO>

    suspend fun getMyanmarBookmarkList() : Flow<MyanmarBookmarkVO>

    /**
     * Personalisation comes back as plain strings for the given user.
     */
    suspend fun getMyanmarPersonalisation(userId: String): Flow<List<String>>

    suspend fun getEnglishPersonalisation(userId: String): Flow<List<String>>

    suspend fun getPromotions() : Flow<List<PromotionVO>>

}
