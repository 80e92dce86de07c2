/*
 * Lets Room store one MyanmarArticleVO as a JSON object string in a single column, converting it
 * both ways with a shared Gson.
 */
package com.rentera.myanmartimes.data.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO

class UiMmArticleTypeConverter {
    private val gson = Gson()

    @TypeConverter
    fun stringToObj(data: String): MyanmarArticleVO {
        // The type is not generic, so this token only names MyanmarArticleVO.
        val objType = object : TypeToken<MyanmarArticleVO>() {}.type
        return gson.fromJson<MyanmarArticleVO>(data, objType)
    }

    @TypeConverter
    fun objToString(obj: MyanmarArticleVO): String {
        return gson.toJson(obj)
    }
}
