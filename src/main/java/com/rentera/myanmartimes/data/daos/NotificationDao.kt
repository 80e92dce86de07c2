/*
 * Stores the Myanmar and English notification payloads in two separate tables, each with the same
 * save, read, delete and refresh methods. getBadgeCount adds up the unread rows (isRead = 0) in
 * news_notification, announcement and promotion, so 2, 1 and 0 unread rows give a badge count of
 * 3.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import com.rentera.myanmartimes.data.api.responses.EngNotifications
import com.rentera.myanmartimes.data.api.responses.MyaNotifications

@Dao
interface NotificationDao {
    //region myanmar notifications
    @Insert(onConflict = REPLACE)
    suspend fun saveMyaNotifications(notifications: MyaNotifications): Long

    /**
     * Own mya_notifications table; the English methods use eng_notifications, so refreshing one
     * language leaves the other untouched.
     */
    @Query("SELECT DISTINCT * FROM mya_notifications")
    suspend fun getMyaNotifications(): List<MyaNotifications>

    @Query("DELETE FROM mya_notifications")
    suspend fun deleteMyaNotifications()

    /**
     * Runs the delete and the insert in one transaction, so a failed insert rolls the delete back
     * and no reader sees the table empty in between.
     */
    @Transaction
    suspend fun refreshMyaNotifications(notifications: MyaNotifications) {
        deleteMyaNotifications()
        saveMyaNotifications(notifications)
    }
    //endregion

    //region english notifications
    @Insert(onConflict = REPLACE)
    suspend fun saveEngNotifications(notifications: EngNotifications): Long

    @Query("SELECT DISTINCT * FROM eng_notifications")
    suspend fun getEngNotifications(): List<EngNotifications>

    @Query("DELETE FROM eng_notifications")
    suspend fun deleteEngNotifications()

    /**
     * Uses the same transactional clear-then-insert as the Myanmar refresh, so the given English
     * payload becomes the only stored row.
     */
    @Transaction
    suspend fun refreshEngNotifications(notifications: EngNotifications) {
        deleteEngNotifications()
        saveEngNotifications(notifications)
    }
    //endregion

    @Query("SELECT (SELECT COUNT(*) FROM news_notification WHERE isRead = 0) + (SELECT COUNT(*) FROM announcement WHERE isRead = 0) + (SELECT COUNT(*) FROM promotion WHERE isRead = 0)")
    suspend fun getBadgeCount(): Int
}
