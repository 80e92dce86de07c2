/*
 * Lets Room store a list of EnglishHomeArticles as a JSON string column, with one shared Gson
 * writing the list and reading it back.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.vos.EnglishHomeArticles

class HomeEngArticleListTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToObj(data: String): List<EnglishHomeArticles> {

        // The TypeToken subclass carries the list's element type, so Gson builds
        // EnglishHomeArticles objects.
        val objType = object : TypeToken<List<EnglishHomeArticles>>() {}.type

        return gson.fromJson<List<EnglishHomeArticles>>(data, objType)
    }

    @TypeConverter
    fun objToString(obj: List<EnglishHomeArticles>): String {
        return gson.toJson(obj)
    }
}
