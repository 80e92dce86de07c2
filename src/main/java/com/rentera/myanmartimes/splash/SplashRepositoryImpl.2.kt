package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.api.responses.GetEngNotificationConfigsResponse
import com.rentera.myanmartimes.data.api.responses.GetMyaNotificationConfigsResponse
import com.rentera.myanmartimes.data.api.responses.SubCategoryList
import com.rentera.myanmartimes.data.db.AppDatabase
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
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Each fetch runs on the IO dispatcher and turns a failed call into an empty list or a
 * default-constructed value instead of an error.
 */
class SplashRepositoryImpl(
    private val api: SplashApi,
    private val db: AppDatabase
) : SplashRepository {
    /**
     * The returned flow is cold, so the request is sent each time it is collected, not when this
     * function is called.
     */
    override suspend fun getEnglishPersonalisation(userId:String): Flow<List<String>> = flow{
        withContext(Dispatchers.IO) {
            try {
                val personalisationData = api.getEnglishPersonalisation(userId).data
                emit(personalisationData)
            } catch (e: Exception) {
                emit(listOf())
            }
        }
    }

    override suspend fun getMyanmarPersonalisation(userId:String): Flow<List<String>> = flow {
        withContext(Dispatchers.IO) {
            try {
                emit(listOf())
            } catch (e: Exception) {
                emit(listOf())
            }
        }

    }

    override suspend fun getCategories(): Flow<List<CategoryVO>> = flow {
        withContext(Dispatchers.IO) {
            try {
                // If the request or response parsing throws, collectors get an empty list rather
                // than an exception.
                val categories = api.getCategories().data
                emit(categories)
            } catch (e: Exception) {
                emit(listOf())
            }
        }
    }

    override suspend fun getSubCategories(): Flow<List<SubcategoryVO>> = flow{
        withContext(Dispatchers.IO) {
            try {
                val subcategories = api.getSubCategories().data.getSubCategoryList()
                emit(subcategories)
            } catch (e: Exception) {
                emit(listOf())
            }
        }
    }

    /**
     * Flattens the grouped response, keeping order, and copies each group's language, categoryId
     * and categoryName onto its subcategories. For example, groups holding 2 and 3 subcategories
     * give 5 SubcategoryVO entries. An empty input gives an empty list.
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

    override suspend fun getEnglishBookmarkList():Flow<EnglishBookmarkVO> = flow{
        withContext(Dispatchers.IO) {
            try {
                val data = api.getEnglishBookmarkList().data
                emit(data)
            } catch (e: Exception) {
                // On failure a default-constructed EnglishBookmarkVO is emitted, with its id set
                // explicitly.
                emit(EnglishBookmarkVO().apply { id = "" })
            }
        }
    }

    override suspend fun getMyanmarBookmarkList(): Flow<MyanmarBookmarkVO> = flow {
        withContext(Dispatchers.IO) {
            try {
                val data = api.getMyanmarBookmarkList().data
                emit(data)
            } catch (e: Exception) {
                emit(MyanmarBookmarkVO().apply { id = "" })
            }
        }
    }

    override suspend fun getEnglishNotificationConfigs():Flow<GetEngNotificationConfigsResponse> = flow{
        withContext(Dispatchers.IO) {
            try {
                val data = api.getEnglishNotificationConfigs()
                emit(data)
            } catch (e: Exception) {
                // A failed request yields a default-constructed response, so collectors always get
                // a value of this type.
                emit(GetEngNotificationConfigsResponse().apply {  })
            }
        }
    }

    override suspend fun getMyanmarNotificationConfigs(): Flow<GetMyaNotificationConfigsResponse> = flow{
        withContext(Dispatchers.IO) {
            try {
                val data = api.getMyanmarNotificationConfigs()
                emit(data)
            } catch (e: Exception) {
                emit(GetMyaNotificationConfigsResponse().apply {  })
            }
        }
    }

    override suspend fun getAnnouncements(): Flow<List<AnnouncementVO>> = flow {
        withContext(Dispatchers.IO) {
            try {
                val data = api.getAnnouncements().data
                emit(data)
            } catch (e: Exception) {
                emit(mutableListOf())
            }
        }
    }

    override suspend fun getPromotions(): Flow<List<PromotionVO>> = flow {
        withContext(Dispatchers.IO) {
            try {
                val data = api.getPromotions().data
                emit(data)
            } catch (e: Exception) {
                emit(mutableListOf())
            }
        }
    }

    override suspend fun getEnglishNewsNotifications(userId:String): Flow<List<NewsNotificationVO>> {
        // Only account type 3 fetches notifications for this user from the server. Any other type
        // reads the locally persisted notifications, and userId is not used.
        return if(PaperUtils.readAccountType() == 3){
            flow{
                withContext(Dispatchers.IO) {
                    try {
                        val data = api.getEnglishNewsNotifications(userId).notifications
                        emit(data)
                    } catch (e: Exception) {
                        emit(mutableListOf())
                    }
                }
            }
        }else{
            getPersistedEnglishNewsNotifications()
        }
    }

    /**
     * Database errors are mapped to an empty list, the same as network failures.
     */
    override suspend fun getPersistedEnglishNewsNotifications(): Flow<List<NewsNotificationVO>> = flow {
        withContext(Dispatchers.IO) {
            try {
                emit(db.newsNotificationsDao().getDefaultNews())
            } catch (e: Exception) {
                emit(mutableListOf())
            }
        }
    }

    override suspend fun getMyanmarNewsNotifications(userId:String): Flow<List<NewsNotificationVO>> {
        // The same account type rule as the English notifications applies here.
        return if(PaperUtils.readAccountType() == 3) {
            flow {
                withContext(Dispatchers.IO) {
                    try {
                        val data = api.getMyanmarNewsNotifications(userId).notifications
                        emit(data)
                    } catch (e: Exception) {
                        emit(mutableListOf())
                    }
                }
            }
        }else{
            getPersistedMyanmarNewsNotifications()
        }
    }

    override suspend fun getPersistedMyanmarNewsNotifications(): Flow<List<NewsNotificationVO>> {
        return flow{
            withContext(Dispatchers.IO) {
                try {
                    emit(db.myanmarNewsNotificationsDao().getDefaultNews())
                } catch (e: Exception) {
                    emit(mutableListOf())
                }
            }
        }
    }

    override suspend fun barView(): Flow<BarVO> {
        return flow {
            // Starts as a default BarVO and is replaced only when the request succeeds.
            var result = BarVO()
            withContext(Dispatchers.IO) {
                try {
                    result = api.barView().data
                } catch (e: Exception) {
                    emit(BarVO())
                }
            }
            emit(result)
        }
    }
}
