/*
 * Converts a List<EnglishArticleVO> to JSON for a Room column and back, and reads stored empty
 * text as an empty list.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.uivos.EnglishArticleVO

class EnglishArticleListTypeConverter {

    private val gson = Gson()

    @TypeConverter
    fun stringToList(data: String): List<EnglishArticleVO> {
        val listType = object : TypeToken<List<EnglishArticleVO>>() {}.type
        // Empty text skips Gson, which would return null for it, and yields an empty list instead.
        return if(data.isEmpty()){
            listOf()
        } else {
            gson.fromJson(data,listType)
        }
    }

    @TypeConverter
    fun listToString(list: List<EnglishArticleVO>):String{
        return gson.toJson(list)
    }

}
