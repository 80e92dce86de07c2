/*
 * Lets Room save an EnglishArticlesByCategoryWrapper response object as one JSON column and
 * rebuild the object from that text on read.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper

class EnglishArticleByCategoryWrapperTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToObj(data: String): EnglishArticlesByCategoryWrapper {
        val objType = object : TypeToken<EnglishArticlesByCategoryWrapper>() {}.type
        // Gson fills the wrapper's fields by reflection, matching JSON keys to field names.
        return gson.fromJson(data,objType)
    }

    @TypeConverter
    fun objToString(obj:EnglishArticlesByCategoryWrapper):String{
        return gson.toJson(obj)
    }

}
