/*
 * Lets Room store a list of MyanmarArticleVO as a JSON string column, converting it both ways with
 * one shared Gson.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO

class MyanmarArticleListTypeConverter {

    private val gson = Gson()

    @TypeConverter
    fun stringToList(data: String): List<MyanmarArticleVO> {
        val listType = object : TypeToken<List<MyanmarArticleVO>>() {}.type

        // An empty stored string returns an empty list without reaching Gson.
        return if (data.isEmpty()) {
            emptyList()
        } else gson.fromJson(data, listType)

    }

    @TypeConverter
    fun listToString(list: List<MyanmarArticleVO>): String {
        return gson.toJson(list)
    }
}
