/*
 * Defines the chat post as both a Room row in the "posts" table and a Parcelable that can be
 * passed between Android components. A post is built either locally and then prepared with
 * initForSending, or from a server PostResp through create. Both paths first store the derived
 * type into contentType and only then compute thumbnail, because the has* flags that choose the
 * thumbnail read contentType. The parcel format is positional, so writeToParcel and Creator must
 * keep the same field order.
 */
package com.priveno.messaging.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.priveno.messaging.core.models.response.PostPropsStats
import com.priveno.messaging.core.models.response.PostResp
import com.priveno.messaging.core.network.ServerUrl

import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The upload status is stored in the column "updateStatus". The embedded parent's columns get the
 * prefix "thread". updatedAt defaults to the createAt value passed in the same call, and id
 * defaults to a fresh random UUID.
 */
@Entity(tableName = "posts")
data class Post(
    @PrimaryKey
    var id: String = UUID.randomUUID().toString(),
    val serverId: String? = null,
    var channelId: String,
    var message: String? = null,
    var contentType: String? = null,
    var thumbnail: String? = null,
    var createAt: Long = Date().time,
    @ColumnInfo(name = "updateStatus")
    var uploadStatus: String = UploadStatus.PENDING.name,
    var downloadStatus: String = DownloadStatus.NONE.name,
    var location: Location? = null,
    var file: PostFile? = null,
    var userId: String? = null,
    val replyCount: Int? = 0,
    var isMine: Boolean = false,
    var userImage: String? = null,
    var userDisplayName: String? = null,
    var parentId: String? = null,
    @Embedded(prefix = "thread")
    var parent: PostParent? = null,
    val isSystemMessage: Boolean = false,
    var downloadId: Long? = null,
    @ColumnInfo(name = "isCorrupted")
    val corrupted: Boolean = false,
    var uploadRetryCount: Int = 0,
    @ColumnInfo(name = "showAsNotification")
    var isItShownAsNotification: Boolean = true,
    @ColumnInfo(name = "selected")
    var isSelected: Boolean = false,
    var serverType: String? = null,
    var countable: Boolean = true,
    var updatedAt: Long = createAt,
    var containsSelf: Boolean = false,
    var contentCategory: String? = null,
    var selectable: Boolean = true
) : Parcelable {

    /**
     * Prefers the server id and falls back to the local id when serverId is null.
     */
    val realId: String
        get() = serverId ?: id

    val hasParent: Boolean
        get() = !parentId.isNullOrEmpty()

    /**
     * Both a null replyCount and a zero count mean there are no replies.
     */
    val hasReply: Boolean
        get() = replyCount != null && replyCount != 0

    /**
     * This flag and the three below compare contentType with PostType names, so they are false
     * until contentType has been filled from type.
     */
    val hasFile: Boolean
        get() = contentType == PostType.FILE.name

    val hasLocation: Boolean
        get() = contentType == PostType.LOCATION.name

    val hasImage: Boolean
        get() = contentType == PostType.IMAGE.name

    val hasVideo: Boolean
        get() = contentType == PostType.VIDEO.name

    val hasMessage: Boolean
        get() = !message.isNullOrEmpty()

    val hasMessageOrFile: Boolean
        get() = hasMessage || hasFile

    val hasParentFile: Boolean
        get() = parent?.contentType == PostType.FILE.name

    /**
     * This is true for a file parent even when that parent has no thumbnail string.
     */
    val hasParentThumbnail: Boolean
        get() = !parent?.thumbnail.isNullOrEmpty() || hasParentFile

    val hasThumbnail: Boolean
        get() = !thumbnail.isNullOrEmpty()

    /**
     * A root post returns its own realId, so a post and its replies resolve to the same thread id.
     */
    val realParentId: String
        get() = if (!parentId.isNullOrEmpty()) parentId!! else realId

    /**
     * A null temporaryServerId marks an attached file as not yet uploaded. A post with no file is
     * false here but true in the next flag.
     */
    val hasFileAndDoesNotUploadedYet: Boolean
        get() = file != null && file!!.temporaryServerId == null

    val isFileUploadedOrDoesNotHave: Boolean
        get() = file == null || file!!.temporaryServerId != null

    /**
     * Any file with a temporaryServerId counts as uploaded, even if uploadStatus is still PENDING.
     */
    val isUploaded: Boolean
        get() = uploadStatus == UploadStatus.DELIVERED.name ||
                uploadStatus == UploadStatus.SEEN.name ||
                uploadStatus == UploadStatus.SENT.name ||
                file?.temporaryServerId != null

    val isNotUploaded: Boolean
        get() = !isUploaded

    /**
     * Checks are tried in order, so the first match wins. A location needs both coordinates to
     * count. A file with a preview is an IMAGE before its extension is checked. For example, "MP4"
     * lowercases to "mp4" and gives VIDEO. Any other file gives FILE. TEXT is chosen only when
     * there is no location and no file.
     */
    private val type: PostType
        get() {
            val extension = file?.extension?.toLowerCase(Locale.getDefault())
            return when {
                location != null && location!!.latitude != null && location!!.longitude != null -> {
                    PostType.LOCATION
                }
                file != null && file!!.hasPreview -> PostType.IMAGE
                extension == "mp4"
                        || extension == "avi"
                        || extension == "3gp" -> PostType.VIDEO
                extension == "jpeg"
                        || extension == "jpg"
                        || extension == "png"
                        || extension == "bmp" -> PostType.IMAGE
                file != null -> PostType.FILE
                message != null && message!!.isNotEmpty() -> PostType.TEXT
                else -> PostType.NONE
            }
        }

    /**
     * This must run after contentType is set, because each branch is chosen through the has*
     * flags, which read contentType.
     */
    private fun processThumbnail(): String? {
        return when {
            hasLocation -> {
                // hasLocation is true only when type returned LOCATION, and that required both
                // coordinates to be non-null. This is what the !! operators below rely on.
                val latitude = location!!.latitude
                val longitude = location!!.longitude
                ServerUrl.locationThumbnailUrl(latitude!!, longitude!!)
            }
            hasImage -> {
                // An uploaded image uses a server thumbnail URL built from the file's realId.
                // Before upload, the local uri is shown instead.
                if (isUploaded) {
                    ServerUrl.imageThumbnailUrl(file!!.realId)
                } else {
                    file!!.uri
                }
            }
            hasVideo -> {
                if (isUploaded) {
                    ServerUrl.videoThumbnailUrl(file!!.realId)
                } else {
                    file!!.uri
                }
            }
            file != null && file!!.hasPreview -> {
                file?.url
            }
            else -> ""
        }
    }

    /**
     * Sets isMine first, then contentType, then thumbnail. The thumbnail must come after
     * contentType because of the dependency noted on processThumbnail.
     */
    fun initForSending(currentUserId: String) {
        isMine = currentUserId == userId
        contentType = type.toString()
        thumbnail = processThumbnail()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable object or number is preceded by a flag: 1 means a value follows and 0 means it
     * is absent. Booleans are written as 1 or 0. Adding or reordering a write requires the same
     * change in Creator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(serverId)
        dest.writeString(channelId)
        dest.writeString(message)
        dest.writeString(contentType)
        dest.writeString(thumbnail)
        dest.writeLong(createAt)
        dest.writeString(uploadStatus)
        dest.writeString(downloadStatus)
        if (location != null) {
            dest.writeInt(1)
            location!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (file != null) {
            dest.writeInt(1)
            file!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(userId)
        if (replyCount != null) {
            dest.writeInt(1)
            dest.writeInt(replyCount)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (isMine) 1 else 0)
        dest.writeString(userImage)
        dest.writeString(userDisplayName)
        dest.writeString(parentId)
        if (parent != null) {
            dest.writeInt(1)
            parent!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (isSystemMessage) 1 else 0)
        if (downloadId != null) {
            dest.writeInt(1)
            dest.writeLong(downloadId!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (corrupted) 1 else 0)
        dest.writeInt(uploadRetryCount)
        dest.writeInt(if (isItShownAsNotification) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(serverType)
        dest.writeInt(if (countable) 1 else 0)
        dest.writeLong(updatedAt)
        dest.writeInt(if (containsSelf) 1 else 0)
        dest.writeString(contentCategory)
        dest.writeInt(if (selectable) 1 else 0)
    }

    /**
     * Values are read positionally in the exact order of writeToParcel and passed straight to the
     * constructor parameters. A reordering on either side shifts every later field.
     */
    class Creator : Parcelable.Creator<Post> {
        override fun createFromParcel(source: Parcel): Post {
            return Post(
                source.readString()!!,
                source.readString(),
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() != 0) {
                    Location.CREATOR.createFromParcel(
                        source
                    )
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    PostFile.CREATOR.createFromParcel(
                        source
                    )
                } else {
                    null
                },
                source.readString(),
                if (source.readInt() != 0) {
                    source.readInt()
                } else {
                    null
                },
                source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) {
                    PostParent.CREATOR.createFromParcel(
                        source
                    )
                } else {
                    null
                },
                source.readInt() != 0,
                if (source.readInt() != 0) {
                    source.readLong()
                } else {
                    null
                },
                source.readInt() != 0,
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString(),
                source.readInt() != 0,
                source.readLong(),
                source.readInt() != 0,
                source.readString(),
                source.readInt() != 0
            )
        }

        /**
         * This is required by Parcelable.Creator for building typed arrays; every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<Post?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Only the first file in the response metadata is attached to the post.
         */
        fun create(currentUserId: String, postResp: PostResp): Post {
            val location = getLocation(postResp)
            val metadata = postResp.metadata
            val resp = if (metadata != null && metadata.files != null) {
                metadata.files!!.firstOrNull()
            } else {
                null
            }
            val isMine = currentUserId == postResp.userId
            // When a post of the current user carries a non-empty tempId, that tempId becomes the
            // primary key. The row then keeps the id it had while sending, and the server id goes
            // into serverId.
            val id =
                if (postResp.props?.tempId != null && postResp.props?.tempId!!.isNotEmpty() && isMine) {
                    postResp.props?.tempId ?: ""
                } else {
                    postResp.id
                }
            // serverId is set whenever tempId is non-null, even for other users' posts. In that
            // case both id and serverId equal postResp.id.
            val serverId = if (postResp.props?.tempId != null) {
                postResp.id
            } else {
                null
            }
            // Membership system events are marked not countable. Every other type, including other
            // system types, stays countable.
            val countable = !(postResp.type == "system_join_channel" ||
                    postResp.type == "system_add_to_channel" ||
                    postResp.type == "system_join_team" ||
                    postResp.type == "system_leave_team" ||
                    postResp.type == "system_remove_from_team" ||
                    postResp.type == "system_add_to_team" ||
                    postResp.type == "system_add_to_team")
            // Fields that are not passed keep their defaults. For example, downloadStatus is NONE
            // and updatedAt equals createAt.
            val message = Post(
                id,
                serverId,
                postResp.channelId,
                postResp.message,
                createAt = postResp.createAt,
                uploadStatus = getUploadStatus(postResp.props?.stats),
                location = location,
                file = PostFile.create(resp),
                userId = postResp.userId,
                isMine = isMine,
                parentId = postResp.parentId,
                isSystemMessage = postResp.isSystemMessage(),
                serverType = postResp.type,
                countable = countable
            )
            // This repeats the derivation in initForSending, without recomputing isMine, which was
            // already set from the response.
            message.contentType = message.type.toString()
            message.thumbnail = message.processThumbnail()
            return message
        }

        /**
         * "deliver" maps to DELIVERED and "read" maps to SEEN. Any other status, including missing
         * stats, maps to SENT.
         */
        private fun getUploadStatus(stats: PostPropsStats?): String {
            return when (stats?.status) {
                "deliver" -> UploadStatus.DELIVERED.name
                "read" -> UploadStatus.SEEN.name
                else -> UploadStatus.SENT.name
            }
        }

        /**
         * A Location is built whenever the props contain one, even with null coordinates. type
         * then ignores it and does not choose LOCATION.
         */
        private fun getLocation(postResp: PostResp): Location? {
            return if (postResp.props?.location != null) {
                val latitude = postResp.props?.location?.latitude
                val longitude = postResp.props?.location?.longitude
                val address = postResp.props?.location?.address
                Location(latitude, longitude, address)
            } else {
                null
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Post> = Creator()
    }
}
