/*
 * Contract for the main screen's data: category, subcategory, announcement, promotion and
 * notification data alongside the force-update, profile and logout calls. Every method suspends
 * and returns a Flow, so callers collect the results; nullable types let an implementation emit
 * null.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.api.responses.ForceUpdateVO
import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.api.responses.LogoutResponse
import com.rentera.myanmartimes.data.vos.AnnouncementVO
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import com.rentera.myanmartimes.data.vos.PromotionVO
import com.rentera.myanmartimes.data.vos.SubcategoryVO

import kotlinx.coroutines.flow.Flow

interface MainRepository {

    suspend fun getPersistedCategoryByLanguage(language: String): Flow<List<CategoryVO>?>

    suspend fun addAnnouncement(announcementVO: AnnouncementVO): Flow<Long>

    suspend fun addPromotion(promotionVO: PromotionVO): Flow<Long>

    suspend fun addNewsNotification(newsNotificationVO: NewsNotificationVO):Flow<Long>

    suspend fun getNotificationBadgeCount(userId:String):Flow<Int>

    suspend fun getCategoryVOByIds(ids: List<String>): Flow<List<CategoryVO>?>

    suspend fun getPersistedSubcategoryByLanguage(language: String): Flow<List<SubcategoryVO>?>

    suspend fun getPreferredCategoryByLanguage(language:String): Flow<List<CategoryVO>?>

    /**
     * Emits ForceUpdateVO rather than the API's ForceUpdateResponse, so implementations must
     * unwrap the response before emitting.
     */
    suspend fun forceUpdate(versionCode: Int): Flow<ForceUpdateVO?>

    /**
     * Unlike forceUpdate, this keeps MainApi's LoginResponse type as it is.
     */
    suspend fun getUserProfileDetailById(userId: String): Flow<LoginResponse?>

    suspend fun logout(userId: String): Flow<LogoutResponse?>
}
