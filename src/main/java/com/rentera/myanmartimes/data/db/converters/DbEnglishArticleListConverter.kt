/*
 * Keeps a whole List<DbEnglishArticleVO> in a single Room column as JSON and turns it back into
 * the list on read.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO

class DbEnglishArticleListConverter {

    private val gson = Gson()

    @TypeConverter
    fun stringToList(data: String): List<DbEnglishArticleVO> {
        val listType = object : TypeToken<List<DbEnglishArticleVO>>() {}.type
        // Malformed JSON makes Gson throw JsonSyntaxException here rather than return an empty
        // list.
        return gson.fromJson(data,listType)
    }

    @TypeConverter
    fun listToString(list: List<DbEnglishArticleVO>):String{
        return gson.toJson(list)
    }

}
