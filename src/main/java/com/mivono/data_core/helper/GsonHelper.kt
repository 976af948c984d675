package com.mivono.data_core.helper

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException

/** One shared [Gson] for the app's JSON. */
object GsonHelper {

    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    fun toJson(any: Any?): String = gson.toJson(any)

    /** Reads [json] as a [clazz]; null when it is empty or not valid JSON for that type. */
    fun <T> toEntity(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: JsonParseException) {
            null
        }
    }
}
