/*
 * Reads and writes the channels table. Channel lists come out sorted by updatedAt, newest first.
 * Lists and single channels are offered both as one-shot suspend queries and as Flow or LiveData
 * streams that re-emit when the table changes. The remaining queries change a few columns of one
 * channel by id, such as unread counts, pin state, typing text and message totals, so callers do
 * not rewrite the whole row.
 */
package com.priveno.messaging.core.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.priveno.messaging.core.models.Channel
import kotlinx.coroutines.flow.Flow

@Dao

abstract class ChannelDao {

    /**
     * REPLACE deletes any row with the same primary key and inserts this one, so the channel is
     * overwritten in full. The list insert below uses IGNORE instead, which keeps existing rows
     * and returns -1 for each skipped one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)

    abstract suspend fun insert(channel: Channel): Long



    @Insert(onConflict = OnConflictStrategy.IGNORE)

    abstract suspend fun insert(channels: List<Channel>): List<Long>





    @Transaction
    @Query("SELECT * FROM channels ORDER BY updatedAt DESC")
    abstract fun observe(): Flow<List<Channel>>



    @Transaction

    @Query("SELECT * FROM channels WHERE id=:id LIMIT 1")

    abstract fun observe(id: String): Flow<Channel?>



    @Transaction

    @Query("SELECT * FROM channels WHERE id=:id LIMIT 1")

    abstract suspend fun get(id: String): Channel?



    @Transaction
    @Query("SELECT * FROM channels ORDER BY updatedAt DESC")
    abstract suspend fun list(): List<Channel>



    @Deprecated("we can replace this query with much faster query")

    @Transaction
    @Query("SELECT * FROM channels ORDER BY updatedAt DESC")
    abstract fun listAsLiveData(): LiveData<List<Channel>>



    @Query("SELECT count(*) FROM channels")

    abstract suspend fun count(): Int

    /**
     * Sums unread counts over channels that are neither hidden nor removed. SQL sum over no rows
     * gives null, hence the nullable Int.
     */
    @Query("SELECT sum(unreadCount) FROM channels WHERE hidden=0 AND removed=0")

    abstract fun observeBadgeCount(): LiveData<Int?>



    @Query("DELETE FROM channels")

    abstract fun nukeTable()

    @Query("UPDATE channels SET isPinned = :isPinned WHERE id = :id")

    abstract fun pinChannel(id: String, isPinned : Int)

    /**
     * Marks a channel as viewed in one statement. The pending delta is folded into totalMsgCount
     * and then cleared, and unread is zeroed; for example, total 10 with delta 3 becomes total 13
     * with delta 0.
     */
    @Transaction

    @Query("UPDATE channels SET lastViewedAt=:lastViewedAt, totalMsgCount=totalMsgCount+totalMsgCountDelta, totalMsgCountDelta=0, unreadCount=0 WHERE id=:id")

    abstract suspend fun viewChannel(id: String, lastViewedAt: Long)

    @Query("UPDATE channels SET unreadCount = 0 WHERE id = :id")

    abstract suspend fun readAllMessages(id: String)

    @Query("UPDATE channels SET removed=:value WHERE id=:id")

    abstract suspend fun setUserRemoved(id: String, value: Boolean)

    @Query("UPDATE channels SET unreadCount=:value WHERE id=:id")

    abstract suspend fun setUnread(id: String, value: Int)

    @Query("UPDATE channels SET lastClearAt=:lastClearAt WHERE id=:id")

    abstract suspend fun setLastClearAt(id: String, lastClearAt: Long)

    /**
     * Stores the last post time in updatedAt, the column observe and list sort by, so this call
     * moves the channel in those lists.
     */
    @Query("UPDATE channels SET updatedAt=:lastPostAt WHERE id=:id")

    abstract suspend fun updateLastPostAt(id: String, lastPostAt: Long)

    @Query("UPDATE channels SET totalMsgCountDelta=:totalMsgCountDelta WHERE id=:id")

    abstract suspend fun setTotalMsgCountDelta(id: String, totalMsgCountDelta: Int)

    @Query("UPDATE channels SET typingCache=:value WHERE id=:id")

    abstract suspend fun setTyping(id: String, value: String)

    /**
     * Clears every non-empty typing cache in one pass; rows that are already empty are not
     * rewritten.
     */
    @Query("UPDATE channels SET typingCache='' WHERE typingCache<>''")

    abstract suspend fun resetTyping()

    @Query("UPDATE channels SET displayName=:displayName, avatarId=:avatarId, description=:description WHERE id=:channelId")

    abstract suspend fun update(channelId: String, displayName: String, avatarId: String, description: String)

}
