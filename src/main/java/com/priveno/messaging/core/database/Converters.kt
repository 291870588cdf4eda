/*
 * Room type converters that write a post's Location and PostFile as Gson JSON text and read them
 * back. Null passes through as null in both directions.
 */
package com.priveno.messaging.core.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.priveno.messaging.core.models.Location
import com.priveno.messaging.core.models.PostFile

/**
 * Stores the nested objects of a post as JSON text columns.
 */
class Converters {
    /**
     * One Gson instance serves all four converters.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromLocation(value: Location?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toLocation(value: String?): Location? = value?.let { gson.fromJson(it, Location::class.java) }

    @TypeConverter
    fun fromPostFile(value: PostFile?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toPostFile(value: String?): PostFile? = value?.let { gson.fromJson(it, PostFile::class.java) }
}
