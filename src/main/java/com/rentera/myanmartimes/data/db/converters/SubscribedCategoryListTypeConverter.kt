/*
 * Lets Room store a list of SubscribedCategory as a JSON string column through one shared Gson,
 * parsing it back into a list whose elements are declared nullable.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.api.responses.SubscribedCategory

class SubscribedCategoryListTypeConverter {

    private val gson = Gson()

    @TypeConverter
    fun stringToList(data: String): List<SubscribedCategory?> {

        // The TypeToken keeps the element type after erasure.
        val listType = object : TypeToken<List<SubscribedCategory>>() {}.type

        return gson.fromJson<List<SubscribedCategory>>(data, listType)
    }

    @TypeConverter
    fun listToString(list: List<SubscribedCategory>): String {
        return gson.toJson(list)
    }
}
