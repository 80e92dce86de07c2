/*
 * Serialises a List<FaqVO> to JSON text for one Room column and parses that text back into FaqVO
 * items.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.vos.FaqVO

class FaqListTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToList(data: String): List<FaqVO>{
        val listType = object : TypeToken<List<FaqVO>>() {}.type
        return gson.fromJson(data,listType)
    }

    @TypeConverter
    fun listToString(list: List<FaqVO>):String{
        return gson.toJson(list)
    }
}
