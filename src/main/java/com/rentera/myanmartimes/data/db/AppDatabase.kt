/*
 * Declares the app's Room database and hands out one shared instance. getInstance builds it on the
 * first call and returns the cached object after that. Room generates the DAO accessors, so
 * callers reach every table through this instance. destroyDatabase forgets the cached object,
 * while clearDatabase deletes the file on disk.
 */
package com.rentera.myanmartimes.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.rentera.myanmartimes.data.daos.AnnouncementDao
import com.rentera.myanmartimes.data.daos.ArticleDao
import com.rentera.myanmartimes.data.daos.ArticleDetailDao
import com.rentera.myanmartimes.data.daos.BookmarkDao
import com.rentera.myanmartimes.data.daos.CategoryDao
import com.rentera.myanmartimes.data.daos.ContactDao
import com.rentera.myanmartimes.data.daos.EPaperDao
import com.rentera.myanmartimes.data.daos.FaqDao
import com.rentera.myanmartimes.data.daos.HelpAndSupportDao
import com.rentera.myanmartimes.data.daos.HomeArticleDao
import com.rentera.myanmartimes.data.daos.NewBookmarkDao
import com.rentera.myanmartimes.data.daos.NewsNotificationDao
import com.rentera.myanmartimes.data.daos.NotificationDao
import com.rentera.myanmartimes.data.daos.PremiumArticlesDao
import com.rentera.myanmartimes.data.daos.PromotionDao
import com.rentera.myanmartimes.data.daos.SubCategoryDao
import com.rentera.myanmartimes.data.daos.UserDao
import com.rentera.myanmartimes.data.db.converters.AuthorListTypeConverter
import com.rentera.myanmartimes.data.vos.UserVO

/**
 * Only UserVO is registered as a table, and exportSchema = false means Room writes no schema file.
 */
@Database(entities = [UserVO::class],
    version = 1,
    exportSchema = false)
/**
 * Declared at database level, so Room applies AuthorListTypeConverter to every entity and DAO
 * here.
 */
@TypeConverters(value = [AuthorListTypeConverter::class])
abstract class AppDatabase : RoomDatabase(){
    abstract fun announcementDao(): AnnouncementDao
    abstract fun articleDao(): ArticleDao
    abstract fun articleDetailDao(): ArticleDetailDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun categoryDao(): CategoryDao
    abstract fun contactDao(): ContactDao
    abstract fun ePaperDao(): EPaperDao
    abstract fun faqDao(): FaqDao
    abstract fun helpAndSupportDao(): HelpAndSupportDao
    abstract fun homeArticleDao(): HomeArticleDao
    abstract fun newBookmarkDao(): NewBookmarkDao
    abstract fun newsNotificationDao(): NewsNotificationDao
    abstract fun notificationDao(): NotificationDao
    abstract fun premiumArticlesDao(): PremiumArticlesDao
    abstract fun promotionDao(): PromotionDao
    abstract fun subcategoryDao(): SubCategoryDao
    abstract fun userDao(): UserDao

    companion object {
        /**
         * Null until the first getInstance call, and null again after destroyDatabase.
         */
        private var INSTANCE: AppDatabase? = null

        private const val DATA_BASE_NAME = "MYANMAR_TIMES.DB"

        fun getInstance(context: Context): AppDatabase {
            if (INSTANCE == null) {
                // fallbackToDestructiveMigration makes Room drop and recreate tables, losing their
                // rows, when the stored version differs and no migration exists.
                INSTANCE =
                    Room.databaseBuilder(context, AppDatabase::class.java, DATA_BASE_NAME)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build()
            }
            // INSTANCE is a mutable var, so Kotlin cannot smart-cast it after the null check, and
            // the elvis gives a non-null return type.
            return INSTANCE ?: throw NullPointerException()
        }

        /**
         * Only forgets the cached reference, so the next getInstance call builds a new
         * AppDatabase.
         */
        fun destroyDatabase() {
            INSTANCE = null
        }
        /**
         * Deletes the file named DATA_BASE_NAME but leaves INSTANCE unchanged, so destroyDatabase
         * is also needed before getInstance opens a fresh database.
         */
        fun clearDatabase(context: Context) {
            context.deleteDatabase(DATA_BASE_NAME)
        }
    }

}
