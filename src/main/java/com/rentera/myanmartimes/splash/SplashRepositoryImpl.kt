/*
 * Loads the data the splash screen needs from SplashApi and keeps copies in AppDatabase and
 * PaperUtils storage. That data is personalisation, categories, subcategories, bookmarks,
 * notification configs, announcements, promotions, news notifications and a bar item. Most
 * overriding methods return a cold flow that, when collected, makes one network call, writes the
 * reply to local storage and sends a single value, or sends the stored copy when the call fails.
 * Bookmark and notification-config methods throw AppException instead when the call fails and
 * nothing is stored. Announcements, promotions and news notifications merge the fetched items with
 * stored ones to carry read flags over, then replace the stored rows wholesale.
 */
package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.api.responses.CategoryResponse
import com.rentera.myanmartimes.data.api.responses.EngNotifications
import com.rentera.myanmartimes.data.api.responses.GetEngNotificationConfigsResponse
import com.rentera.myanmartimes.data.api.responses.GetMyaNotificationConfigsResponse
import com.rentera.myanmartimes.data.api.responses.GetPersonalisationResponse
import com.rentera.myanmartimes.data.api.responses.MyaNotifications
import com.rentera.myanmartimes.data.api.responses.SubCategoryList
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.vos.AnnouncementVO
import com.rentera.myanmartimes.data.vos.BarVO
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.data.vos.EnglishBookmarkVO
import com.rentera.myanmartimes.data.vos.MyanmarBookmarkVO
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import com.rentera.myanmartimes.data.vos.PromotionVO
import com.rentera.myanmartimes.data.vos.SubcategoryVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Each fetch runs on the IO dispatcher and falls back to what is stored when the call fails.
 * Collect these flows with flowOn(Dispatchers.IO): they emit from inside withContext(Dispatchers.IO).
 */
class SplashRepositoryImpl(
    internal val api: SplashApi,
    internal val db: AppDatabase
) : SplashRepository {
    /**
     * Fetches the user's English category picks. When the message is exactly "Success" and there
     * is at least one data entry, the first entry's categories replace the stored English
     * categories and their ids are written to PaperUtils. This match is case-sensitive, unlike the
     * lowercased checks used elsewhere here. A reply with any other message is not stored, but its
     * ids are still emitted, because only a thrown exception switches to the stored list.
     */
    override suspend fun getEnglishPersonalisation(userId:String): Flow<List<String>> = channelFlow {
        withContext(Dispatchers.IO) {
            var response: GetPersonalisationResponse? = null
            var exception: Exception? = null
            try {
                response = api.englishPersonalisation(userId)
                response.apply {
                    if (message == "Success") {
                        if (data.isNotEmpty()) {
                            val categories = data.first().categories
                            db.categoryDao().updateAndRefreshCategory(categories, "english")
                            PaperUtils.writeEnglishPersonalisation(categories.map { it.id })
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure in the database or PaperUtils write after the call succeeded also
                // lands here, so the stored list is sent rather than the fetched one.
                exception = e
            }

            // On failure the stored list is the one emission.
            exception?.let {
                //fall back to locally stored personalisation
                send(PaperUtils.readEnglishPersonalisation())
            }

            // Only the first data entry is read; an empty data list emits an empty list.
            if (exception == null) send(response?.data?.firstOrNull()?.categories?.map { it.id } ?: emptyList())
        }
    }

    /**
     * Follows the same contract as the English version: exact "Success" match, first entry only,
     * stored under language "myanmar" and in PaperUtils. A reply with any other message is emitted
     * without being stored.
     */
    override suspend fun getMyanmarPersonalisation(userId:String): Flow<List<String>> = channelFlow {
        withContext(Dispatchers.IO) {
            var personalisationResponse: GetPersonalisationResponse? = null
            try {
                val response = api.myanmarPersonalisation(userId)
                personalisationResponse = response
                if (response.message == "Success" && response.data.isNotEmpty()) {
                    val categories = response.data.first().categories
                    db.categoryDao().updateAndRefreshCategory(
                        data = categories,
                        language = "myanmar"
                    )
                    PaperUtils.writeMyanmarPersonalisation(response.data.first().categories.map { it.id })
                }
            } catch (ex: Exception) {
                // Emit the locally stored personalisation when the refresh fails
                send(PaperUtils.readMyanmarPersonalisation())
                // Returning here makes the stored list the only emission. Without it, a failure
                // after personalisationResponse was set, for example in the database write, would
                // also send the fetched ids.
                return@withContext
            }
            // Emits an empty list when the call returned no data.
            send(
                personalisationResponse?.data?.firstOrNull()?.categories?.map { it.id } ?: listOf()
            )
        }
    }

    /**
     * Saves the fetched categories before sending them, so the emitted list matches what was just
     * stored. A failure in either the call or the save sends getAllCategories instead, or an empty
     * list when that is null.
     */
    override suspend fun getCategories(): Flow<List<CategoryVO>> = channelFlow {
        withContext(Dispatchers.IO) {
            var response: CategoryResponse? = null
            try {
                response = api.getCategories()
                response.let { db.categoryDao().saveCategory(it.data) }
            } catch (e: Exception) {
                send(db.categoryDao().getAllCategories() ?: listOf())
                // Ending the block keeps the fallback as the only emission; if saveCategory threw
                // after response was assigned, the send below would otherwise add the fetched list
                // as a second value.
                return@withContext
            }
            send(response?.data ?: listOf())
        }
    }

    /**
     * Flattens the grouped reply into SubcategoryVO rows, saves them and emits that same list. On
     * failure the stored subcategories, or an empty list, are emitted instead.
     */
    override suspend fun getSubCategories(): Flow<List<SubcategoryVO>> = channelFlow {
        withContext(Dispatchers.IO) {
            var subCategories: List<SubcategoryVO> = emptyList()
            try {
                val subCatRes = api.getSubCategories()
                subCategories = subCatRes.data.getSubCategoryList()
                db.subcategoryDao().saveSubCategory(subCategories)
            } catch (e: Exception) {
                send(db.subcategoryDao().getSubCategories() ?: emptyList())
                return@withContext
            }
            send(subCategories)
        }
    }

    /**
     * Each child takes its parent group's language, categoryId and categoryName. For example,
     * groups holding 3 and 2 subcategories give 5 rows in group order. An empty receiver gives an
     * empty list.
     */
    private fun List<SubCategoryList>.getSubCategoryList():List<SubcategoryVO> {
        val subCategoryList = mutableListOf<SubcategoryVO>()
            this.forEach { list ->
                list.subCategory.forEach {
                    subCategoryList.add(SubcategoryVO(it.id,it.name,list.language,list.categoryId,list.categoryName))
                }
            }
        return subCategoryList
    }

    /**
     * The request uses the id from PaperUtils.readUserVO(), which runs inside the try, so a
     * failure there is handled like a failed call. A reply whose message lowercases to "success"
     * stores response.data; any other message stores an empty EnglishBookmarkVO through the same
     * refresh call.
     */
    override suspend fun getEnglishBookmarkList():Flow<EnglishBookmarkVO> = channelFlow {
        withContext(Dispatchers.IO) {
            try {
                val response = api.getEnglishBookmarkList(PaperUtils.readUserVO().id)
                if (response.message.lowercase(Locale.getDefault()) == "success")
                    db.newBookmarkDao().refreshEnglishBookmarks(response.data)
                else
                    db.newBookmarkDao().refreshEnglishBookmarks(EnglishBookmarkVO())
            } catch (e: Exception) {
                // Fall back to the cached bookmarks; fail only when nothing is cached
                if (db.newBookmarkDao().getEnglishBookmarks().isEmpty())
                    // The message falls back to a fixed text when the exception has none. This
                    // exception propagates to the flow's collector.
                    throw AppException(e.localizedMessage ?: "No Internet Connection.")
            }
            // Emits once, with an empty EnglishBookmarkVO when nothing is stored, else the stored
            // (refreshed or cached) item.
            send(
                if (db.newBookmarkDao().getEnglishBookmarks().isEmpty())
                    EnglishBookmarkVO() else
                    db.newBookmarkDao().getEnglishBookmarks().first()
            )
        }
    }

    // Refreshes the cached bookmarks from the API, falling back to the local cache when the request fails.
    override suspend fun getMyanmarBookmarkList(): Flow<MyanmarBookmarkVO> = channelFlow {
        // Mirrors the English bookmark method, except that lowercase() here uses the invariant
        // locale rather than the default one.
        withContext(Dispatchers.IO) {
            try {
                val resp = api.getMyanmarBookmarkList(
                    PaperUtils.readUserVO().id
                )
                if (resp.message.lowercase() == "success") {
                    db.newBookmarkDao().refreshMyanmarBookmarks(resp.data)
                } else {
                    db.newBookmarkDao().refreshMyanmarBookmarks(MyanmarBookmarkVO())
                }
            } catch (e: Exception) {
                if (db.newBookmarkDao().getMyanmarBookmarks().isEmpty()) {
                    // Only fails when nothing is cached; otherwise the cached bookmark is emitted
                    // below instead of the error.
                    throw AppException(e.localizedMessage ?: "No Internet Connection.")
                }
            }
            // getMyanmarBookmarks is read twice, once for the emptiness check and once for the
            // item. Only its first entry is ever emitted.
            send(if (db.newBookmarkDao().getMyanmarBookmarks().isEmpty()) {
                MyanmarBookmarkVO()
            } else {
                db.newBookmarkDao().getMyanmarBookmarks().first()
            })
        }
    }

    /**
     * On a lowercase "success" the reply's data is stored, or an empty EngNotifications when data
     * is null, and the category ids are written to PaperUtils. The emitted value is a newly
     * constructed GetEngNotificationConfigsResponse, so the fetched configs are not carried by the
     * emission itself.
     */
    override suspend fun getEnglishNotificationConfigs():Flow<GetEngNotificationConfigsResponse> = channelFlow {
        withContext(Dispatchers.IO) {
            var exception: Exception? = null
            try {
                api.getEnglishNotificationConfigs(PaperUtils.readUserVO().id).apply {
                    if (message.lowercase() == "success") {
                        db.notificationDao()
                            .refreshEngNotifications(data ?: EngNotifications())
                        // Null data or a null categoryId writes an empty id list.
                        val notificationConfigs = data?.categoryId?.map { it.id } ?: listOf()
                        PaperUtils.writeEnglishNotifications(notificationConfigs)
                    }
                }
            } catch (e: Exception) {
                exception = e
            }
            exception?.let { e ->
                //fall back to locally stored configs
                val localNotificationConfigs = db.notificationDao().getEngNotifications()
                // isNullOrEmpty covers both a null and an empty stored result. When configs are
                // stored, the failure is swallowed and the default response below is still sent.
                if (localNotificationConfigs.isNullOrEmpty()) {
                    //throw error
                    throw AppException(e.localizedMessage ?: "Unknown Error.")
                }
            }
            send(GetEngNotificationConfigsResponse())
        }
    }

    /**
     * Same scheme as the English configs: on "success" the data, or an empty MyaNotifications when
     * null, is stored and its ids are written to PaperUtils. Any other message stores nothing and
     * still emits.
     */
    override suspend fun getMyanmarNotificationConfigs(): Flow<GetMyaNotificationConfigsResponse> = channelFlow {
        withContext(Dispatchers.IO) {
            try {
                val response = api.getMyanmarNotificationConfigs(PaperUtils.readUserVO().id)
                if (response.message.lowercase() == "success") {
                    val data = response.data ?: MyaNotifications()
                    db.notificationDao().refreshMyaNotifications(data)
                    PaperUtils.writeMyanmarNotifications(
                        response.data?.categoryId?.map { it.id } ?: listOf())
                }
            } catch (ex: Exception) {
                // Fall back to the cached configs; fail only when nothing is cached
                if (db.notificationDao().getMyaNotifications().isNullOrEmpty()) {
                    throw AppException(ex.localizedMessage ?: "Unknown Error.")
                }
            }
            // Reached after a success, after a non-success message, or after a failure with cached
            // configs; each case sends a fresh default response.
            send(GetMyaNotificationConfigsResponse())
        }
    }

    /**
     * Unlike the config methods, a non-success message becomes an AppException that the local
     * catch handles. A bad message and a failed call therefore both emit the stored announcements.
     */
    override suspend fun getAnnouncements(): Flow<List<AnnouncementVO>> = channelFlow {
        withContext(Dispatchers.IO) {
            try {
                val response = api.getAnnouncements()
                if (response.message.lowercase() == "success") {

                    // A null from get() is treated like an empty table, that is, as a first load.
                    val cacheAnnouncements = db.announcementDao().get() ?: listOf()
                    val announcementList: MutableList<AnnouncementVO> =
                        if (cacheAnnouncements.isEmpty()) {
                            // Empty cache means a first load: every fetched announcement is marked
                            // read.
                            response.data.map { announcement -> announcement.copy(isRead = true) }
                                .toMutableList()
                        } else {
                            // For example, with stored ids 1 and 2 and fetched ids 1 and 3, the
                            // result holds the stored 1 with the new date and a new unread 3. Id 2
                            // disappears because the table is replaced below.
                            response.data.map { announcement ->
                                if (cacheAnnouncements.map { it.id }.contains(announcement.id)) {
                                    // first cannot throw here, because the contains check above
                                    // guarantees a match.
                                    val cacheAnnouncement = cacheAnnouncements.first {
                                        it.id == announcement.id
                                    }
                                    // keep the cached entry (and its isRead flag), only refresh the date
                                    cacheAnnouncement.copy(
                                        date = announcement.date
                                    )
                                } else {
                                    announcement.copy(isRead = false)
                                }
                            }.toMutableList()
                        }

                    // Deleting before saving makes the table hold exactly the latest fetch. If
                    // save fails after the delete, the catch sends whatever get returns at that
                    // point.
                    db.announcementDao().delete()
                    db.announcementDao().save(announcementList)
                    // Reading back from the database sends what was stored, not the in-memory
                    // list.
                    send(db.announcementDao().get() ?: listOf())
                } else {
                    throw AppException("Get Announcement Api Failed.")
                }
            } catch (e: Exception) {
                send(db.announcementDao().get() ?: listOf())
            }
        }
    }

    /**
     * Uses the same merge-and-replace scheme as announcements, keyed by promotion id. The non-null
     * assertion on message raises a NullPointerException when it is null, which the catch handles
     * like any other failure by sending the stored promotions.
     */
    override suspend fun getPromotions(): Flow<List<PromotionVO>> = channelFlow {
        withContext(Dispatchers.IO) {
            try {
                val promotionResponse = api.getPromotions()
                if (promotionResponse.message!!.lowercase() == "success") {
                    val promotionFromDb: List<PromotionVO> = db.promotionDao().get() ?: emptyList()
                    val promotionFromApi = promotionResponse.data

                    val promotionListForDB = mutableListOf<PromotionVO>()

                    // Only a first load into an empty table marks promotions read; ids first seen
                    // later are saved unread.
                    if (promotionFromDb.isEmpty()) {
                        promotionFromApi.forEach {
                            promotionListForDB.add(it.copy(isRead = true))
                        }
                    } else {
                        promotionFromApi.forEach {
                            if (promotionFromDb.map { i -> i.id }.contains(it.id)) {
                                // Stored promotion keeps its flag; only the date is refreshed
                                val oldPromotion = promotionFromDb.first { p -> p.id == it.id }
                                promotionListForDB.add(oldPromotion.copy(date = it.date))
                            } else {
                                promotionListForDB.add(it.copy(isRead = false))
                            }
                        }
                    }
                    // The table is replaced rather than merged, so promotions missing from the
                    // latest reply are removed.
                    db.promotionDao().delete()
                    db.promotionDao().save(promotionListForDB)

                    send(db.promotionDao().get() ?: emptyList())
                } else {
                    throw AppException("Get Promotion Api Failed.")
                }
            } catch (e: Exception) {
                send(db.promotionDao().get() ?: emptyList())
            }
        }
    }

    /**
     * Only when PaperUtils.readAccountType() returns 3 is the API called; any other value returns
     * the persisted flow, which reads the database only. A null message is handled as in
     * getPromotions.
     */
    override suspend fun getEnglishNewsNotifications(userId:String): Flow<List<NewsNotificationVO>> {
        return if(PaperUtils.readAccountType() == 3){
            channelFlow {
                withContext(Dispatchers.IO) {
                    try {
                        val englishNewsNotifications = api.getEnglishNewsNotifications(userId)
                        if (englishNewsNotifications.message!!.lowercase() == "success") {
                            val list = mutableListOf<NewsNotificationVO>()
                            // With empty data the list stays empty, yet the delete and save below
                            // still run, so an empty list is emitted.
                            if (englishNewsNotifications.data.isNotEmpty()) {
                                val savedEnglishNews = db.newsNotificationDao().get(language = "english")
                                // With nothing stored yet, every notification starts as read.
                                if (savedEnglishNews.isEmpty()) {
                                    englishNewsNotifications.data.forEach {
                                        list.add(it.copy(language = "english", isRead = true))
                                    }
                                } else {
                                    // An id already stored keeps its stored read flag; a new id
                                    // starts unread.
                                    englishNewsNotifications.data.forEach {
                                        // For example, stored id 7 marked read, with fetched ids 7
                                        // and 8, gives 7 read and 8 unread.
                                        val saved = savedEnglishNews.firstOrNull { s -> s.id == it.id }
                                        list.add(it.copy(language = "english", isRead = saved?.isRead ?: false))
                                    }
                                }
                            }
                            // Delete and get use the same language tag that copy assigned above,
                            // so the rows saved here are the ones read back.
                            db.newsNotificationDao().delete(language = "english")
                            db.newsNotificationDao().save(list)
                            send(db.newsNotificationDao().get(language = "english"))
                        } else {
                            throw AppException("Get English News Notification Failed.")
                        }
                    } catch (e: Exception) {
                        // Fall back to the locally stored notifications
                        send(db.newsNotificationDao().get(language = "english"))
                    }
                }
            }
        }else{
            getPersistedEnglishNewsNotifications()
        }
    }

    // Emits the stored English notifications, or an empty list if loading fails
    override suspend fun getPersistedEnglishNewsNotifications(): Flow<List<NewsNotificationVO>> = channelFlow {
        withContext(Dispatchers.IO) {
            try {
                val value = db.newsNotificationDao().get("english")
                send(value)
            } catch (e: Exception) {
                send(emptyList())
            }
        }
    }

    /**
     * Uses the same account-type check and merge as the English version, with every row tagged
     * "myanmar".
     */
    override suspend fun getMyanmarNewsNotifications(userId:String): Flow<List<NewsNotificationVO>> {
        return if(PaperUtils.readAccountType() == 3) {
            channelFlow {
                withContext(Dispatchers.IO) {
                    try {
                        val response = api.getMyanmarNewsNotifications(userId)
                        if (response.message.lowercase() == "success") {
                            var list = mutableListOf<NewsNotificationVO>()
                            // Empty data leaves list empty, but the delete and save below still
                            // run, so an empty list is emitted.
                            if (response.data.isNotEmpty()) {
                                val daoList = db.newsNotificationDao().get("myanmar")
                                when (daoList.isEmpty()) {
                                    true -> {
                                        // Reassigning list is why it is a var; the false branch
                                        // instead appends to the initial empty list.
                                        list = response.data.map { item ->
                                            item.copy(language = "myanmar", isRead = true)
                                        }.toMutableList()
                                    }
                                    false -> {
                                        response.data.forEach { item ->
                                            // Notifications already stored keep their stored read flag
                                            val saved = daoList.firstOrNull { it.id == item.id }
                                            list.add(item.copy(language = "myanmar", isRead = saved?.isRead ?: false))
                                        }
                                    }
                                }
                            }

                            db.newsNotificationDao().delete("myanmar")
                            db.newsNotificationDao().save(list)
                            send(db.newsNotificationDao().get("myanmar"))

                        } else {
                            throw AppException("Get Myanmar News Notification Failed.")
                        }
                    } catch (exception: Exception) {
                        // Also reached through the AppException thrown on a non-success message,
                        // so both paths send the stored Myanmar rows.
                        send(db.newsNotificationDao().get("myanmar"))
                    }
                }
            }
        }else{
            getPersistedMyanmarNewsNotifications()
        }
    }

    // Emits the stored Myanmar notifications, or an empty list if loading fails
    override suspend fun getPersistedMyanmarNewsNotifications(): Flow<List<NewsNotificationVO>> = channelFlow {
        withContext(Dispatchers.IO) {
            try {
                val value = db.newsNotificationDao().get("myanmar")
                send(value)
            } catch (e: Exception) {
                send(emptyList())
            }
        }
    }

    /**
     * Uses flow rather than channelFlow, so emit must run in the collector's context. withContext
     * wraps only the API call, and emit runs after it returns; emitting inside withContext would
     * break the flow builder's context rule and fail at runtime.
     */
    override suspend fun barView(): Flow<BarVO> {
        return flow {
            var result = BarVO()
            withContext(Dispatchers.IO) {
                try {
                    // Only the reply's data field is kept; its message is not checked.
                    result = api.barView().data
                } catch (e: Exception) {
                    // result stays the default BarVO, emitted once below
                }
            }
            emit(result)
        }
    }
}
