/*
 * Turns a List<AuthorVO> into JSON text for a Room column and back, and AppDatabase registers this
 * converter.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.vos.AuthorVO

class AuthorListTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToList(data: String): List<AuthorVO>{
        val listType = object : TypeToken<List<AuthorVO>>() {}.type
        // Text that is not valid list JSON makes Gson throw JsonSyntaxException.
        return gson.fromJson(data,listType)
    }

    @TypeConverter
    fun listToString(list: List<AuthorVO>):String{
        return gson.toJson(list)
    }

}
