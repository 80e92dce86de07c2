/*
 * Lets Room keep a List<ArticleCategory> in one column as JSON text and parse it back on read.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.vos.ArticleCategory

class ArticleCategoryListTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToObj(data: String): List<ArticleCategory>{
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson returns
        // ArticleCategory items.
        val objType = object : TypeToken<List<ArticleCategory>>() {}.type
        return gson.fromJson(data,objType)
    }

    @TypeConverter
    fun objToString(obj:List<ArticleCategory>):String{
        return gson.toJson(obj)
    }

}
