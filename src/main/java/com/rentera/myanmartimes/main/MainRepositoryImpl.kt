/*
 * Serves the main screen's data by wrapping database DAO reads and writes and `MainApi` calls in
 * cold flows, so nothing runs until a caller collects the result. Network calls switch to
 * `Dispatchers.IO` and turn failures into `AppException`: a `NetworkException` becomes "No
 * Internet Connection." and anything else becomes an operation-specific message.
 * `addNewsNotification` checks the stored account type. Type 3 saves the notification with its own
 * id, and any other type goes through `addGuestNewsNotification`, which assigns a fresh numeric
 * id.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.api.responses.ForceUpdateVO
import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.api.responses.LogoutResponse
import com.rentera.myanmartimes.data.db.AppDatabase
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import com.rentera.myanmartimes.data.vos.AnnouncementVO
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import com.rentera.myanmartimes.data.vos.PromotionVO
import com.rentera.myanmartimes.data.vos.SubcategoryVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import org.koin.java.KoinJavaComponent.inject

class MainRepositoryImpl(
    private val db: AppDatabase
) : MainRepository {

    /**
     * Resolved lazily through Koin on first use, so a `MainApi` binding must exist before any
     * network flow is collected.
     */
    private val api: MainApi by inject(MainApi::class.java)

    override suspend fun getPersistedCategoryByLanguage(language: String) = flow {
        // Stored rows carry "english" / "myanmar", as the callers pass.
        emit(
            db.categoryDao().getCategoryListByLanguage(
                language
            )
        )
    }

    override suspend fun getPersistedSubcategoryByLanguage(language: String) = flow {
        emit(
            db.subcategoryDao().getPersistedSubcategoryByLanguage(
                language
            )
        )
    }

    /**
     * `result` never reaches `emit` with its default value, because every failure inside the try
     * throws instead.
     */
    override suspend fun forceUpdate(versionCode: Int) = flow {
        var result = ForceUpdateVO()
        withContext(Dispatchers.IO) {
            try {
                // When the response has no data, `!!` throws a `NullPointerException`, which the
                // catch below turns into "Force Update Failed".
                result = api.forceUPdate(versionCode).data!!
            } catch (e: Exception) {
                // Only the message is passed on, so the original exception is not attached to the
                // `AppException`.
                when(e) {
                    is NetworkException -> throw AppException("No Internet Connection.")
                    else -> {
                        throw AppException("Force Update Failed")
                    }
                }
            }
        }
        emit(result)
    }

    override suspend fun getPreferredCategoryByLanguage(language: String) = flow {
        emit(db.categoryDao().getPreferredCategoryListInHome(1, language))
    }

    override suspend fun getCategoryVOByIds(ids: List<String>) = flow {
        emit(db.categoryDao().getCategoryVOByIds(ids))
    }

    override suspend fun logout(userId: String): Flow<LogoutResponse> {
        return flow {
            // The try block's value is the response, and both catch branches throw, so `emit` is
            // reached only after a successful call.
            val response = withContext(Dispatchers.IO) {
                try {
                    api.logout(userId)
                } catch (e: Exception) {
                    if (e is NetworkException) {
                        throw AppException("No Internet Connection.")
                    } else {
                        throw AppException("Logout Failed")
                    }
                }
            }
            emit(response)
        }
    }

    /**
     * Unlike `logout`, this has no try/catch and no dispatcher switch, so exceptions from the API
     * reach the collector unchanged.
     */
    override suspend fun getUserProfileDetailById(userId: String): Flow<LoginResponse> {
        var loginResponse = LoginResponse()
        return flow {
            loginResponse = api.getUserProfileDetailById(userId)
            emit(loginResponse)
        }
    }

    /**
     * The count comes from `notificationDao().getBadgeCount()` without passing `userId`.
     */
    override suspend fun getNotificationBadgeCount(userId: String) = flow {
        emit(db.notificationDao().getBadgeCount())
    }

    override suspend fun addNewsNotification(newsNotificationVO: NewsNotificationVO): Flow<Long> {
        // Account type 3 keeps the incoming id and only sets `addedByMobile`.
        return if (PaperUtils.readAccountType() == 3)
            // `channelFlow` allows `send` from inside `withContext(Dispatchers.IO)`, whereas a
            // plain `flow` rejects emissions from another context.
            channelFlow {
                withContext(Dispatchers.IO) {
                    send(
                        db.newsNotificationDao().save(
                            newsNotificationVO.copy(
                                addedByMobile = true
                            )
                        )
                    )
                }
            }
        else
            addGuestNewsNotification(newsNotificationVO = newsNotificationVO)
    }


    /*
        Function to save notification when user doesn't log in
     */
    private fun addGuestNewsNotification(newsNotificationVO: NewsNotificationVO) = channelFlow {
        // "en" maps to "english", and any other stored value maps to "myanmar".
        val language: String = if (PaperUtils.readAppLanguage() == "en") "english" else "myanmar"
        // Rows from both languages are combined so a new id cannot clash with either. Null or
        // non-numeric ids are skipped, so ids "3", "x" and "7" give "8". These reads run on the
        // collector's dispatcher, not on IO.
        val tempLocalNotificationList = db.newsNotificationDao().get(language = language) +
                db.newsNotificationDao().get(language = if (language == "english") "myanmar" else "english")
        // The id is one past the highest numeric id stored in either language, so an empty list
        // gives "1".
        val id: Int = (tempLocalNotificationList.mapNotNull { it.id?.toIntOrNull() }.maxOrNull() ?: 0) + 1

        withContext(Dispatchers.IO) {
            send(
                db.newsNotificationDao().save(
                    newsNotificationVO.copy(
                        id = id.toString(),
                        addedByMobile = true
                    )
                )
            )
        }
    }

    /**
     * Uses `channelFlow` for the same reason as `addNewsNotification`, since it sends from the IO
     * context.
     */
    override suspend fun addAnnouncement(announcementVO: AnnouncementVO) = channelFlow {
        withContext(Dispatchers.IO) {
            send(
                db.announcementDao().save(
                    announcementVO
                )
            )
        }
    }

    /**
     * Unlike the other saves, this one runs on the collector's dispatcher without switching to IO.
     */
    override suspend fun addPromotion(promotionVO: PromotionVO) = flow {
        emit(db.promotionDao().save(promotionVO))
    }
}
