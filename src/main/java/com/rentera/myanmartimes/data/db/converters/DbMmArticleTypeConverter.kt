/*
 * Converts one DbMyanmarArticleVO to a JSON string for Room storage and back, and it pairs with
 * the list converter for the same type.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO

class DbMmArticleTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToObj(data: String): DbMyanmarArticleVO {
        val objType = object : TypeToken<DbMyanmarArticleVO>() {}.type
        return gson.fromJson(data,objType)
    }

    @TypeConverter
    fun objToString(obj:DbMyanmarArticleVO):String{
        return gson.toJson(obj)
    }

}
