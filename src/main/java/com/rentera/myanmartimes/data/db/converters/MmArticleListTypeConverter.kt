/*
 * Lets Room store a list of MyanmarArticleVO as a JSON string column, with one shared Gson writing
 * the list and reading it back.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO

class MmArticleListTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToObj(data: String): List<MyanmarArticleVO> {

        // The TypeToken subclass carries the list's element type, so Gson builds MyanmarArticleVO
        // objects.
        val objType = object : TypeToken<List<MyanmarArticleVO>>() {}.type

        return gson.fromJson<List<MyanmarArticleVO>>(data, objType)
    }

    @TypeConverter
    fun objToString(obj: List<MyanmarArticleVO>): String {
        return gson.toJson(obj)
    }
}
