package com.priveno.messaging.core.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update

@Dao

abstract class BaseDao<in T> {

    /**
     * IGNORE makes a row that clashes with an existing key come back as -1 instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)

    abstract suspend fun insert2(obj: T): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)

    abstract suspend fun insert2(obj: List<T>): List<Long>

    @Deprecated("use update2")

    @Update(onConflict = OnConflictStrategy.REPLACE)

    abstract fun update(obj: List<T>)

    @Update(onConflict = OnConflictStrategy.REPLACE)

    abstract suspend fun update2(obj: T): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)

    abstract suspend fun update2(obj: List<T>)

    @Delete

    abstract suspend fun delete2(obj: T)

    /**

     * Inserts the [obj] in to the database if the record does not exist,

     * else updates the record.

     *

     * @return Returns true if the [obj] is inserted or an existing record is updated, else false

     */

    @Transaction

    open suspend fun upsert2(obj: T): Boolean {

        // A -1 here means the row was already present, so the object is written as an update
        // instead.
        val id = insert2(obj)

        return if (id == -1L) {

            // The update count is zero when no row matched, which makes the upsert report false.
            update2(obj) != 0

        } else {

            true

        }

    }

    @Transaction

    open suspend fun upsert2(objList: List<T>) {

        // Results line up with objList by index, so the position of each -1 picks the object to
        // update.
        val insertResult = insert2(objList)

        val updateList = mutableListOf<T>()

        // an id of -1 means the row already existed and was not inserted
        for (i in insertResult.indices) {

            if (insertResult[i] == -1L) updateList.add(objList[i])

        }

        // Skipped when every object was new, so a batch with no clashes does a single insert.
        if (updateList.isNotEmpty()) update2(updateList)

    }

}
