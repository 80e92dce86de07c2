package com.rentera.myanmartimes.notification

import com.rentera.myanmartimes.data.api.responses.EngNotifications
import com.rentera.myanmartimes.data.api.responses.MyaNotifications
import com.rentera.myanmartimes.data.api.responses.OperateNotificationData
import com.rentera.myanmartimes.data.api.responses.SubscribedCategory
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.vos.AnnouncementVO
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import com.rentera.myanmartimes.data.vos.PromotionVO
import com.rentera.myanmartimes.splash.SplashRepository
import com.rentera.myanmartimes.splash.SplashRepositoryImpl
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

/**
 * Dependencies are resolved lazily through Koin on first use, so a missing binding fails only when
 * a method first touches it.
 */
class NotificationRepositoryImpl : NotificationRepository {

    private val splashRepo: SplashRepository by inject(SplashRepositoryImpl::class.java)
    internal val api by inject<NotificationApi>(NotificationApi::class.java)
    internal val db by inject<AppDatabase>(AppDatabase::class.java)


    // NotificationApi has no category endpoint: the categories come from the database, which the
    // splash sync fills from the server.
    override suspend fun getEnglishCategory(): Flow<List<CategoryVO>> {
        return flow {
            emit(db.categoryDao().getEnglishCategory())
        }
    }

    override suspend fun getMyanmarCategory(): Flow<List<CategoryVO>> {
        return flow {
            emit(db.categoryDao().getMyanmarCategory())
        }
    }

    override suspend fun getEnglishNotificationConfigs(userId: String): Flow<EngNotifications> {
        return flow {
            // Null data becomes an empty config; a failed call throws to the collector.
            val response = api.getEnglishNotifications(userId)
            emit(response.data ?: EngNotifications())
        }
    }

    override suspend fun getMyanmarNotificationConfigs(userId: String): Flow<MyaNotifications> {
        return flow {
            val response = api.getMyanmarNotifications(userId)
            emit(response.data ?: MyaNotifications())
        }
    }

    /**
     * A signed-in user's choice goes to the server; a guest's is kept on the device only. Either
     * way the result is stored locally and emitted; a failure throws to the collector.
     */
    override suspend fun operateEnglishNotificationConfigs(userId: String, categoryIds: String): Flow<OperateNotificationData> {
        return channelFlow {
            withContext(Dispatchers.IO) {
                val data = if (PaperUtils.readAccountType() == 3)
                    api.operateEnglishNotification(userId, categoryIds).data
                else OperateNotificationData(categoryIds.split(",").filter { it.isNotEmpty() }, userId)
                db.notificationDao().refreshEngNotifications(
                    EngNotifications(categoryId = toSubscribedCategories(data.categoryId), userId = userId)
                )
                PaperUtils.writeEnglishNotifications(data.categoryId)
                send(data)
            }
        }
    }

    override suspend fun operateMyanmarNotificationConfigs(userId: String, categoryIds: String): Flow<OperateNotificationData> {
        return channelFlow {
            withContext(Dispatchers.IO) {
                val data = if (PaperUtils.readAccountType() == 3)
                    api.operateMyanmarNotification(userId, categoryIds).data
                else OperateNotificationData(categoryIds.split(",").filter { it.isNotEmpty() }, userId)
                db.notificationDao().refreshMyaNotifications(
                    MyaNotifications(categoryId = toSubscribedCategories(data.categoryId), userId = userId)
                )
                PaperUtils.writeMyanmarNotifications(data.categoryId)
                send(data)
            }
        }
    }

    override suspend fun getEnglishNewsNotification(userId : String): Flow<List<NewsNotificationVO>> {

        return splashRepo.getPersistedEnglishNewsNotifications()
    }

    override suspend fun getMyanmarNewsNotification(userId : String): Flow<List<NewsNotificationVO>> {

        return splashRepo.getPersistedMyanmarNewsNotifications()
    }

    override suspend fun getAnnouncements(): Flow<List<AnnouncementVO>> {
        return splashRepo.getAnnouncements()
    }

    override suspend fun getPromotions(): Flow<List<PromotionVO>> {
        return splashRepo.getPromotions()
    }

    override fun getAnnouncementUnreadCount(): Flow<Int> {

        return channelFlow {
            withContext(Dispatchers.IO) {
                // A null result from the dao counts as zero unread.
                val all = db.announcementDao().get() ?: listOf()
                val unread = all.filter {
                    !it.isRead
                }
                send(unread.size)
            }
        }
    }

    override fun getPromotionUnreadCount(): Flow<Int> {
        return flow {


            emit(
                    db.promotionDao().get()?.filter {
                        !it.isRead
                    }
                    ?.size
                    ?: 0)
        }
    }

    override suspend fun addAnnouncement(announcementVO: AnnouncementVO): Flow<Long> {
        return channelFlow {
            withContext(Dispatchers.IO) {
                val announcementDao = db.announcementDao()
                send(announcementDao.save(announcementVO))
            }

        }
    }

    override suspend fun addPromotion(promotionVO: PromotionVO): Flow<Long> {
        return channelFlow {
            withContext(Dispatchers.IO) {
                val promotionDao = db.promotionDao()
                send(promotionDao.save(promotionVO))
            }
        }
    }

    // Marks the English notification of the given article read and emits the English list.
    override suspend fun updateEnglishNewsNotification(id: String) : Flow<List<NewsNotificationVO>> = channelFlow {
        withContext(Dispatchers.IO) {
            try {
                // The id is the article's id; the row is updated by its own notification id.
                db.newsNotificationDao().get("english").filter { it.articleId == id }
                    .forEach { db.newsNotificationDao().update(it.id) }
            } catch (e: Exception) {
                // A failed update is ignored; the current list is emitted anyway
            }
            // Only the "english" list is re-read.
            send(db.newsNotificationDao().get("english"))
        }
    }

    override suspend fun updateMyanmarNewsNotification(id: String) : Flow<List<NewsNotificationVO>> = channelFlow {
        withContext(Dispatchers.IO) {
            try {
                db.newsNotificationDao().get("myanmar").filter { it.articleId == id }
                    .forEach { db.newsNotificationDao().update(it.id) }
            } catch (e: Exception) {
                // A failed update is ignored; the current list is emitted anyway
            }
            // Only the "myanmar" list is re-read.
            send(db.newsNotificationDao().get("myanmar"))
        }
    }

    // Marks the announcement read and emits the stored announcements.
    override suspend fun updateAnnouncement(id: String): Flow<List<AnnouncementVO>> = channelFlow {
        withContext(Dispatchers.IO) {
            db.announcementDao().update(id)
            // If the DAO returns null, an empty list is emitted instead, so collectors never see
            // null from this path.
            send(db.announcementDao().get() ?: emptyList())
        }
    }

    override suspend fun updatePromotion(id: String): Flow<List<PromotionVO>> = flow {
        // The database work runs on IO; the result is emitted from the flow's own context
        val promotions = withContext(Dispatchers.IO){
            db.promotionDao().run {
                update(id)
            }
            // Read after the update, so the emitted list reflects it.
            db.promotionDao().get()
        }
        // Null becomes an empty list.
        emit(promotions ?: emptyList())
    }

    /**
     * Each id becomes a SubscribedCategory carrying only category_id, and the input order is kept.
     */
    private fun toSubscribedCategories(list: List<String>): List<SubscribedCategory> {

        return list.map {
            SubscribedCategory(id = it)
        }
    }


}
