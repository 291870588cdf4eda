/*
 * Reads and writes the posts table for message lists, threads, selection, notifications and the
 * outgoing upload queue. Uploads are driven by updateStatus and uploadRetryCount. loadPending
 * picks the oldest pending or failed post, increaseUploadRetryCountId raises the count that
 * loadPending caps at three, updateServerIdAndUploadStatus records the server id and status, and
 * resetAllUploadingToFailed puts interrupted uploads back in the queue. Selection and notification
 * flags are plain columns, set per row and cleared in bulk. Several reads are LiveData or a paging
 * DataSource that Room refreshes when the table changes.
 */
package com.priveno.messaging.core.database

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.models.User

@Dao

abstract class PostDao {

    /**
     * Counts this channel's posts with containsSelf set that are newer than lastPostAt. The
     * comparison is strict, so a post at exactly lastPostAt is not counted.
     */
    @Query("SELECT count(*) FROM posts WHERE containsSelf=1 AND channelId=:channelId AND updatedAt>:lastPostAt")

    abstract suspend fun count(channelId: String, lastPostAt: Long): Int



    /**
     * Counts every post except those whose contentCategory is 'deleted'.
     */
    @Query("SELECT count(*) FROM posts WHERE contentCategory <> 'deleted'")

    abstract suspend fun count(): Int





    /**
     * REPLACE overwrites a post with the same primary key in full, so a stored post is replaced
     * rather than merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)

    abstract suspend fun insert(post: Post): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(posts: List<Post>): List<Long>



    @Transaction

    @Query("SELECT * FROM posts WHERE id=:id LIMIT 1")

    abstract suspend fun get(id: String): Post?



    @Transaction

    @Query("SELECT * FROM posts WHERE serverId=:serverId AND id!=:id LIMIT 1")

    abstract suspend fun get(id: String, serverId: String): Post?

    @Transaction
    @Query("SELECT * FROM posts WHERE selected = 1")
    abstract suspend fun getAllSelectedPost(): List<Post>

    @Transaction
    @Query("SELECT count(*) FROM posts WHERE selected = 1")
    abstract fun selectedCountObserver(): LiveData<Int>

    @Query("SELECT count(*) FROM posts WHERE selected = 1")
    abstract suspend fun selectedCount(): Int

    /**
     * Returns posts still flagged showAsNotification=1, oldest by createAt first and at most limit
     * of them. resetShownAsNotification clears that flag.
     */
    @Transaction

    @Query("SELECT * FROM posts WHERE channelId=:channelId AND showAsNotification=1 ORDER BY createAt LIMIT :limit")

    abstract suspend fun allNotShownAsNotification(channelId: String, limit: Int): List<Post>

    /**
     * Clears selection on every post, after which selectedCount and selectedCountObserver read 0.
     */
    @Query("UPDATE posts SET selected=0")
    abstract suspend fun resetSelected()
    /**
     * isCorrupted defaults to true, and loadPending skips any post marked corrupted.
     */
    @Query("UPDATE posts SET isCorrupted=:isCorrupted WHERE id=:id")

    abstract suspend fun setCorrupted(id: String, isCorrupted: Boolean = true)

    /**
     * Finds the post tied to a download id. This overload is told apart from get(String) only by
     * its Long parameter type.
     */
    @Transaction

    @Query("SELECT * FROM posts WHERE downloadId=:downloadId LIMIT 1")

    abstract suspend fun get(downloadId: Long): Post?

    @Transaction

    @Query("SELECT * FROM posts WHERE channelId=:channelId AND selectable = 1 AND contentType IN ('IMAGE', 'VIDEO')")

    abstract suspend fun getAllImagesAndVideos(channelId: String): List<Post>

    @Transaction

    @Query("SELECT * FROM posts WHERE channelId=:channelId ORDER BY createAt ASC")

    abstract suspend fun getByChannel(channelId: String): List<Post>

    /**
     * Returns the newest post of the channel by createAt, or null when the channel has no posts.
     */
    @Transaction
    @Query("SELECT * FROM posts WHERE channelId=:channelId ORDER BY createAt DESC LIMIT 1")
    abstract suspend fun getLastPost(channelId: String): Post?

    @Transaction
    @Query("SELECT id FROM posts ORDER BY createAt DESC LIMIT 1")
    abstract suspend fun getLastPost(): String?

    @Transaction

    @Query("SELECT * FROM posts WHERE channelId=:parentId ORDER BY createAt DESC")

    abstract fun pagedThread(parentId: String): DataSource.Factory<Int, Post>



    /**
     * Returns the channel's latest post created after its latest deleted post; with no deleted
     * post, COALESCE gives 0 and any post qualifies. For example, with posts at 100 and 300 and a
     * deleted post at 200, the post at 300 is returned. If the deleted post is the newest, the
     * result is null.
     */
    @Transaction

    @Query("SELECT * FROM posts WHERE channelId=:channelId AND createAt > (SELECT COALESCE(MAX(createAt), 0) FROM posts WHERE channelId=:channelId AND contentCategory = 'deleted') ORDER BY createAt DESC LIMIT 1")

    abstract fun lastMessageOf(channelId: String): Post?

    @Transaction

    @Query("SELECT * FROM posts WHERE channelId=:channelId ORDER BY createAt DESC LIMIT :limit")

    abstract fun observe(channelId: String, limit: Int): LiveData<List<Post>>

    /**
     * A thread: the post [parentId] (by its local or server id) and the replies to it, oldest first.
     */
    @Query("SELECT * FROM posts WHERE id=:parentId OR serverId=:parentId OR parentId=:parentId ORDER BY createAt LIMIT :limit")
    abstract fun observeThread(parentId: String, limit: Int): LiveData<List<Post>>



    /**
     * Pending and failed posts are picked, oldest first, so they are handled one at a time in
     * creation order; a post the server refused (corrupted) or tried three times waits for a retry.
     */
    @Transaction

    @Query("SELECT * FROM posts WHERE (updateStatus='PENDING' OR updateStatus='FAILED') AND isCorrupted=0 AND uploadRetryCount<3 ORDER BY createAt LIMIT 1")

    abstract suspend fun loadPending(): Post?

    /** The stored user [id]: the sender whose name and picture a post shows. */
    @Query("SELECT * FROM users WHERE id=:id LIMIT 1")
    abstract suspend fun sender(id: String): User?

    @Transaction
    @Query("SELECT * FROM posts ORDER BY createAt ASC")
    abstract fun getAll(): List<Post>



    /**
     * Zeroes the retry counter, so loadPending, which skips posts with three or more tries, can
     * pick the post again.
     */
    @Transaction

    @Query("UPDATE posts SET uploadRetryCount = 0 WHERE id=:id")

    abstract suspend fun resetRetryCount(id: String)

    /**
     * The increment happens in SQL, so it does not depend on the copy of the post the caller
     * holds.
     */
    @Transaction

    @Query("UPDATE posts SET uploadRetryCount = uploadRetryCount + 1 WHERE id=:id")

    abstract suspend fun increaseUploadRetryCountId(id: String)



    /**
     * Returns the number of rows changed, which is 0 when no post has this id. Unlike the other
     * writes it is not suspend, so it runs on the calling thread.
     */
    @Query("UPDATE posts SET updateStatus=:status WHERE id=:id")

    abstract fun updateUploadStatus(id: String, status: String): Int



    /**
     * Uploading rows are moved to failed with the retry counter cleared, so loadPending picks them
     * up again.
     */
    @Query("UPDATE posts SET updateStatus='FAILED', uploadRetryCount = 0 WHERE updateStatus='UPLOADING'")

    abstract suspend fun resetAllUploadingToFailed()



    /**
     * Writes server id, status and createAt in one statement. Replacing createAt moves the post in
     * every createAt-ordered query.
     */
    @Query("UPDATE posts SET serverId=:serverId, updateStatus=:status, createAt=:createAt WHERE id=:id")

    abstract suspend fun updateServerIdAndUploadStatus(id: String, serverId: String, status: String, createAt: Long)



    @Transaction

    @Query("DELETE FROM posts WHERE channelId=:channelId")

    abstract suspend fun delete(channelId: String)



    @Query("DELETE FROM posts")

    abstract fun nukeTable()



    /**
     * Copies the parent's type, text, thumbnail and author into the reply's thread columns, so the
     * reply row carries them itself.
     */
    @Transaction

    @Query("UPDATE posts SET threadMessage=:parentMessage, threadThumbnailUrl=:parentThumbnail, threadAuthorId=:parentUserId, threadContentType=:parentContentType WHERE id=:id")

    abstract suspend fun setParent(id: String, parentContentType: String, parentMessage: String, parentThumbnail: String, parentUserId: String)



    /**
     * Clears the notification flag for one channel and returns how many posts had it set.
     */
    @Transaction

    @Query("UPDATE posts SET showAsNotification=0 WHERE channelId=:channelId AND showAsNotification=1")

    abstract suspend fun resetShownAsNotification(channelId: String): Int



    /**
     * Clears the notification flag across all channels and returns the number of posts changed.
     */
    @Transaction

    @Query("UPDATE posts SET showAsNotification=0 WHERE showAsNotification=1")

    abstract suspend fun resetShownAsNotification(): Int



    /**
     * Sets one post's selected flag; resetSelected clears the flag on all posts.
     */
    @Transaction
    @Query("UPDATE posts SET selected = :value WHERE id=:id")
    abstract suspend fun setSelected(id: String, value: Boolean)
}
