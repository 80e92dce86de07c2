/*
 * Converts a List<EPaperVO> to JSON and back for Room, and unlike the sibling converters it
 * creates a fresh Gson on each call.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.vos.EPaperVO

class EPaperListConverter {

    @TypeConverter
    fun toString(list: List<EPaperVO>):String {
        val gson = Gson()
        val json = gson.toJson(list)
        return json
    }

    @TypeConverter
    fun toList(value:String): List<EPaperVO> {
        val listType = object : TypeToken<List<EPaperVO>>() {}.type

        return Gson().fromJson(value, listType)
    }

}
