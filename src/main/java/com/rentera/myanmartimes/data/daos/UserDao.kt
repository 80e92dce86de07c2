/*
 * Reads one user by typeId, inserts or replaces a user, and removes all users.
 */
package com.rentera.myanmartimes.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.rentera.myanmartimes.data.vos.UserVO

@Dao
interface UserDao {
    @Query("SELECT DISTINCT * FROM user WHERE typeId=:id")
    suspend fun get(id: String): UserVO

    @Insert(onConflict = REPLACE)
    suspend fun save(data: UserVO): Long

    /**
     * Not suspend, so it blocks the calling thread.
     */
    @Query("DELETE FROM user")
    fun delete()
}
