/*
 * Suspending contract to save, read by id, and delete user data.
 */
package com.rentera.myanmartimes.data.datasource

import com.rentera.myanmartimes.data.vos.UserVO

interface UserDataSource {
    suspend fun save(data: UserVO): Long
    suspend fun get(id: String): UserVO
    suspend fun delete()
}
