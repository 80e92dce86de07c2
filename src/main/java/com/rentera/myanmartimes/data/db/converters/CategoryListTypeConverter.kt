/*
 * Stores a List<CategoryVO> as a JSON string in a Room column and rebuilds the list from that
 * string when a row is read.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.vos.CategoryVO

class CategoryListTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToObj(data: String): List<CategoryVO> {
        val objType = object : TypeToken<List<CategoryVO>>() {}.type
        return gson.fromJson(data,objType)
    }

    @TypeConverter
    fun objToString(obj:List<CategoryVO>):String{
        return gson.toJson(obj)
    }

}
