package com.rentera.myanmartimes.notification

import android.util.Log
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

/**
 * Dependencies are resolved lazily through Koin on first use, so a missing binding fails only when
 * a method first touches it.
 */
class NotificationRepositoryImpl : NotificationRepository {

    private val splashRepo by inject<SplashRepository>(SplashRepositoryImpl::class.java)
    internal val api by inject<NotificationApi>(NotificationApi::class.java)
    internal val db by inject<AppDatabase>(AppDatabase::class.java)


    override suspend fun getEnglishCategory(): Flow<List<CategoryVO>> {
        return flow {

            // The response is stored and the cached rows are emitted before any error is rethrown,
            // so collectors still get the stored categories when the call failed.
            val response = api.getEnglishNotificationCategory()
            // Null values become an empty list, so nothing new is saved and only the existing rows
            // are emitted.
            val data = parseResponse<List<CategoryVO>>(response).values ?: listOf()
            db.categoryDao().saveAll(ArrayList(data))
            emit(db.categoryDao().getEnglishCategory())

            // The throw comes after the emit, so a collector sees one value and then the error.
            if (response.throwable != null) {
                throw response.throwable!!
            }
        }
    }

    override suspend fun getMyanmarCategory(): Flow<List<CategoryVO>> {
        return flow {

            val response = api.getMyanmarNotificationCategory()
            val data = parseResponse<List<CategoryVO>>(response).values ?: listOf()
            db.categoryDao().saveAll(ArrayList(data))
            emit(db.categoryDao().getMyanmarCategory())

            if (response.throwable != null) {
                throw response.throwable!!
            }
        }
    }

    override suspend fun getEnglishNotificationConfigs(userId: String): Flow<EngNotifications> {
        return flow {
            // The parsed result is emitted even when the call carried a throwable, and that
            // throwable is rethrown afterwards.
            val response = api.getEnglishNotificationConfigs(userId)
            emit(parseResponse<EngNotifications>(response))

            if (response.throwable != null) {
                throw response.throwable!!
            }
        }
    }

    override suspend fun getMyanmarNotificationConfigs(userId: String): Flow<MyaNotifications> {
        return flow {
            val response = api.getMyanmarNotificationConfigs(userId)
            emit(parseResponse<MyaNotifications>(response))

            if (response.throwable != null) {
                throw response.throwable!!
            }
        }
    }

    override suspend fun operateEnglishNotificationConfigs(userId: String, categoryIds: String): Flow<OperateNotificationData> {
        return flow {
            val response = api.operateEngNotificationConfigs(OperateEnglishNotificationConfigsRequest(userId, categoryIds))
            emit(parseResponse<OperateNotificationData>(response))

            if (response.throwable != null) {
                throw response.throwable!!
            }
        }
    }

    override suspend fun operateMyanmarNotificationConfigs(userId: String, categoryIds: String): Flow<OperateNotificationData> {
        return flow {
            val response = api.operateMyaNotificationConfigs(OperateMyanmarNotificationConfigsRequest(userId, categoryIds))
            emit(parseResponse<OperateNotificationData>(response))

            if (response.throwable != null) {
                throw response.throwable!!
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

        return flow {
            withContext(Dispatchers.IO) {
                // A null result from the dao counts as zero unread.
                val all = db.announcementDao().get() ?: listOf()
                val unread = all.filter {
                    !it.isRead
                }
                emit(unread.size)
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
        return flow {
            withContext(Dispatchers.IO) {
                val announcementDao = db.announcementDao()
                emit(announcementDao.save(announcementVO))
            }

        }
    }

    override suspend fun addPromotion(promotionVO: PromotionVO): Flow<Long> {
        return flow {
            withContext(Dispatchers.IO) {
                val promotionDao = db.promotionDao()
                emit(promotionDao.save(promotionVO))
            }
        }
    }

    override suspend fun updateEnglishNewsNotification(id: String) : Flow<List<NewsNotificationVO>> {

        return flow {
            // Remote rows are fetched only when the server's latest id is above the local one. For
            // example, server 42 and local "40" fetches with 40, while a null or equal server id
            // falls through to the cached rows. A non-numeric id makes toInt() throw.
            val engNewsNotificationId = api.getEngNewsId().data.id
            if (engNewsNotificationId?.let { it > id.toInt() } == true) {
                Log.e("updateEnglishNewsNotification", "if：${engNewsNotificationId}<>${id}")
                val gotNewsNotifications = api.getSpecificTypeNotifications(ENGLISH_NEWS_NOTIFICATION, id.toInt())
                // The fetched rows are saved first, so the emitted list holds both old and new
                // rows of this type.
                db.newsNotificationDao().saveAll(gotNewsNotifications.data)
                emit(db.newsNotificationDao().get(ENGLISH_NEWS_NOTIFICATION))
            }else{
                Log.e("updateEnglishNewsNotification", "else：${engNewsNotificationId}<>${id}")
                emit(db.newsNotificationDao().get(ENGLISH_NEWS_NOTIFICATION))
            }
        }
    }

    override suspend fun updateMyanmarNewsNotification(id: String) : Flow<List<NewsNotificationVO>> {

        return flow {
            val myaNewsNotificationId = api.getMyaNewsId().data.id
            // A null server id makes the comparison false, so only cached rows are emitted.
            if (myaNewsNotificationId?.let { it > id.toInt() } == true) {
                Log.e("updateMyanmarNewsNotif", "if：${myaNewsNotificationId}<>${id}")
               val gotNewsNotifications = api.getSpecificTypeNotifications(MYANMAR_NEWS_NOTIFICATION, id.toInt())
                db.newsNotificationDao().saveAll(gotNewsNotifications.data)
                emit(db.newsNotificationDao().get(MYANMAR_NEWS_NOTIFICATION))
            }else{
                Log.e("updateMyanmarNewsNotif", "else：${myaNewsNotificationId}<>${id}")
                emit(db.newsNotificationDao().get(MYANMAR_NEWS_NOTIFICATION))
            }
        }
    }

    override suspend fun updateAnnouncement(id: String): Flow<List<AnnouncementVO>> {
        return flow {
            // Here data itself may be null, and that also leads to the cached branch.
            val announcementId = api.getAnnouncementId().data?.id
            if (announcementId?.let { it > id.toInt() } == true) {
                Log.e("updateAnnouncement", "if：${announcementId}<>${id}")
                val gotAnnouncements = api.getAnnouncementsAfterId(id.toInt())
                db.announcementDao().saveAll(gotAnnouncements.data?.toList())
                emit(db.announcementDao().get())
            }else{
                Log.e("updateAnnouncement", "else：${announcementId}<>${id}")
                emit(db.announcementDao().get())
            }
        }
    }

    override suspend fun updatePromotion(id: String): Flow<List<PromotionVO>> {
        return flow {
            // Unlike the other update methods, this one has no null handling, so the server id
            // must be present and numeric.
            val promotionId = api.getPromotionId().data.id.toInt()
            if (promotionId > id.toInt()) {
                Log.e("updatePromotion", "if：${promotionId}<>${id}")
                val gotPromotions = api.getPromotionAfterId(id.toInt())
                db.promotionDao().saveAll(gotPromotions.data.toList())
                emit(db.promotionDao().get())
            }else{
                Log.e("updatePromotion", "else：${promotionId}<>${id}")
               emit(db.promotionDao().get())
            }
        }
    }

    /**
     * Each id becomes a SubscribedCategory carrying only category_id, and the input order is kept.
     */
    private fun toSubscribedCategories(list: List<String>): List<SubscribedCategory> {

        return list.map {
            SubscribedCategory(category_id = it)
        }
    }


}
