/*
 * Stores a List<EnglishArticleVO> from the uivos package as JSON text in a Room column and parses
 * it back into the list.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO

class EngArticleListTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToObj(data: String): List<EnglishArticleVO> {
        val objType = object : TypeToken<List<EnglishArticleVO>>() {}.type
        return gson.fromJson(data,objType)
    }

    @TypeConverter
    fun objToString(obj:List<EnglishArticleVO>):String{
        return gson.toJson(obj)
    }

}
