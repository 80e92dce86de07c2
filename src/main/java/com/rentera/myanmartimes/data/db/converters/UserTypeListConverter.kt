/*
 * Lets Room store a list of UserVO as a JSON array string in one column, converting it both ways
 * with one shared Gson.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.vos.UserVO

class UserTypeListConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToList(data: String): List<UserVO> {
        // The TypeToken subclass carries the element type, so Gson builds UserVO objects.
        val listType = object : TypeToken<List<UserVO>>() {}.type
        return gson.fromJson<List<UserVO>>(data, listType)
    }

    @TypeConverter
    fun listToString(list: List<UserVO>): String {
        return gson.toJson(list)
    }
}
