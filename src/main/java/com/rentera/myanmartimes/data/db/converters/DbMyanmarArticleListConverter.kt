/*
 * Stores a List<DbMyanmarArticleVO> as JSON text in one Room column and parses it back into items
 * on read.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.vos.DbMyanmarArticleVO

class DbMyanmarArticleListConverter {

    private val gson = Gson()

    @TypeConverter
    fun stringToList(data: String): List<DbMyanmarArticleVO> {
        // The TypeToken keeps the element type, so items come back as DbMyanmarArticleVO, not
        // untyped maps.
        val listType = object : TypeToken<List<DbMyanmarArticleVO>>() {}.type
        return gson.fromJson(data,listType)
    }

    @TypeConverter
    fun listToString(list: List<DbMyanmarArticleVO>):String{
        return gson.toJson(list)
    }

}
