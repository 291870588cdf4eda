/*
 * Reads and updates the users table on top of BaseDao's insert, update and upsert. Queries are
 * either one-shot or Flow streams of one user or of everyone except a given id. Status is written
 * by two overloads, with or without the last-seen time.
 */
package com.priveno.messaging.core.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.priveno.messaging.core.models.User
import kotlinx.coroutines.flow.Flow

@Dao

abstract class UserDao : BaseDao<User>() {
    @Transaction
    @Query("SELECT * FROM users")
    abstract fun getAll(): List<User>

    @Deprecated("use observeAll method")

    @Query("SELECT * FROM users WHERE id != :userId")

    abstract fun listenList(userId: String): LiveData<List<User>>

    /**
     * The ids are bound as an IntArray and compared against the id column, which load and observe
     * query with String ids.
     */
    @Transaction

    @Query("SELECT * FROM users WHERE id IN (:userIds)")

    abstract fun loadAllByIds(userIds: IntArray): List<User>

    @Transaction

    @Query("SELECT * FROM users WHERE id = :id LIMIT 1")

    abstract suspend fun load(id: String): User



    @Query("SELECT count(*) FROM users")

    abstract suspend fun count(): Int



    @Query("DELETE FROM users")

    abstract fun nukeTable()



    @Query("SELECT * FROM users WHERE id = :id LIMIT 1")

    abstract fun observe(id: String): Flow<User?>



    /**
     * Emits every user except userId and re-emits whenever the table changes.
     */
    @Query("SELECT * FROM users WHERE id != :userId")

    abstract fun observeAll(userId: String): Flow<List<User>>



    /**
     * Sets status and lastSeenAt together; the overload below changes status only and leaves
     * lastSeenAt as it was.
     */
    @Query("UPDATE users SET status=:status, lastSeenAt=:lastActivityAt WHERE id=:userId")

    abstract suspend fun updateUserStatus(userId: String, status: String, lastActivityAt: Long)



    @Query("UPDATE users SET status=:status WHERE id=:userId")

    abstract suspend fun updateUserStatus(userId: String, status: String)

}
