/*
 * Lets Room keep a list of HelpAndSupportVO in one text column as a JSON array string, with a new
 * Gson made on each call in either direction.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.vos.HelpAndSupportVO

class HelpAndSupportConverter {

    @TypeConverter
    fun toString(list: List<HelpAndSupportVO>): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun toList(value: String): List<HelpAndSupportVO> {
        // The anonymous TypeToken keeps the element type after erasure.
        val listType = object : TypeToken<List<HelpAndSupportVO>>() {}.type
        return Gson().fromJson(value, listType)
    }
}
