/*
 * Lets Room store a list of MyanmarHomeArticles as a JSON string column, with one shared Gson
 * writing the list and reading it back.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.vos.MyanmarHomeArticles

class HomeMmArticleListTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToObj(data: String): List<MyanmarHomeArticles> {

        // The TypeToken subclass carries the list's element type, so Gson builds
        // MyanmarHomeArticles objects.
        val objType = object : TypeToken<List<MyanmarHomeArticles>>() {}.type

        return gson.fromJson<List<MyanmarHomeArticles>>(data, objType)
    }

    @TypeConverter
    fun objToString(obj: List<MyanmarHomeArticles>): String {
        return gson.toJson(obj)
    }
}
