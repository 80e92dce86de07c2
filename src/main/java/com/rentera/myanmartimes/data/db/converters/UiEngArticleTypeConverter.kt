/*
 * Lets Room store one EnglishArticleVO as a JSON object string in a single column, converting it
 * both ways with a shared Gson.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO

class UiEngArticleTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToObj(data: String): EnglishArticleVO {
        // The type is not generic, so this token only names EnglishArticleVO.
        val objType = object : TypeToken<EnglishArticleVO>() {}.type
        return gson.fromJson<EnglishArticleVO>(data, objType)
    }

    @TypeConverter
    fun objToString(obj: EnglishArticleVO): String {
        return gson.toJson(obj)
    }
}
