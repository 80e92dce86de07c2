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
     * Same neo_notification table as the English methods, so refreshing either language replaces
     * every stored notification.
     */
    @Query("SELECT DISTINCT * FROM neo_notification")
    suspend fun getMyaNotifications(): List<MyaNotifications>

    @Query("DELETE FROM neo_notification")
    suspend fun deleteMyaNotifications()

    /**
     * Deleting and inserting in one transaction means readers never see an empty table, and a
     * failed insert rolls back the delete.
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

    @Query("SELECT DISTINCT * FROM neo_notification")
    suspend fun getEngNotifications(): List<EngNotifications>

    @Query("DELETE FROM neo_notification")
    suspend fun deleteEngNotifications()

    @Transaction
    suspend fun refreshEngNotifications(notifications: EngNotifications) {
        deleteEngNotifications()
        saveEngNotifications(notifications)
    }
    //endregion
}
