/*
 * Lets Room store a List<String> as one JSON array string, for example ["a","b"], and parse it
 * back with a shared Gson.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringListTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToList(data: String): List<String> {

        // The TypeToken keeps the String element type at runtime.
        val listType = object : TypeToken<List<String>>() {}.type

        return gson.fromJson<List<String>>(data, listType)
    }

    @TypeConverter
    fun listToString(list: List<String>): String {
        return gson.toJson(list)
    }
}
