/*
 * Converts one DbEnglishArticleVO, not a list, to JSON text for Room and parses the text back into
 * that object.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.vos.DbEnglishArticleVO

class DbEngArticleTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToObj(data: String): DbEnglishArticleVO {
        // A TypeToken of a non-generic class yields the same type as the class itself.
        val objType = object : TypeToken<DbEnglishArticleVO>() {}.type
        return gson.fromJson(data,objType)
    }

    @TypeConverter
    fun objToString(obj: DbEnglishArticleVO):String{
        return gson.toJson(obj)
    }

}
