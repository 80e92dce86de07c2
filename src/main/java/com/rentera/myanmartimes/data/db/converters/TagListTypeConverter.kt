/*
 * Lets Room store a list of TagVO as a JSON array string in one column, converting it both ways
 * with one shared Gson.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.vos.TagVO

class TagListTypeConverter {
    private val gson = Gson()


    @TypeConverter
    fun stringToList(data: String): List<TagVO> {

        // The TypeToken subclass carries the element type, so Gson builds TagVO objects.
        val listType = object : TypeToken<List<TagVO>>() {}.type

        return gson.fromJson<List<TagVO>>(data, listType)
    }

    @TypeConverter
    fun listToString(list: List<TagVO>): String {
        return gson.toJson(list)
    }
}
