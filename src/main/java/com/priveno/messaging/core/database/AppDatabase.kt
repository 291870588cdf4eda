/*
 * Room database over the user, post and channel tables at schema version 7, with column
 * conversions from Converters and one abstract DAO accessor per table that Room generates.
 */
package com.priveno.messaging.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.models.User

@Database(

    entities = [User::class, Post::class, Channel::class],

    version = 7

)
@TypeConverters(Converters::class)

abstract class AppDatabase : RoomDatabase() {

    abstract fun post(): PostDao

    abstract fun user(): UserDao

    abstract fun channel(): ChannelDao

}
