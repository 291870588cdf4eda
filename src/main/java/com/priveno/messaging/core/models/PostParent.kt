/*
 * A reply's preview of its parent post. In the table the thumbnail and userId properties use the
 * columns named by ColumnInfo, thumbnailUrl and authorId. The class is parcelled by hand, with all
 * five strings in constructor order.
 */
package com.priveno.messaging.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo

/**
 * The preview of the post a reply answers; stored in the reply's thread* columns.
 */
data class PostParent(
    val contentType: String? = null,
    val message: String? = null,
    @ColumnInfo(name = "thumbnailUrl")
    val thumbnail: String? = null,
    val userDisplayName: String? = null,
    @ColumnInfo(name = "authorId")
    val userId: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentType)
        dest.writeString(message)
        dest.writeString(thumbnail)
        dest.writeString(userDisplayName)
        dest.writeString(userId)
    }

    class Creator : Parcelable.Creator<PostParent> {
        /**
         * Reads the five strings in the order writeToParcel wrote them; any of them may be null.
         */
        override fun createFromParcel(source: Parcel): PostParent = PostParent(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<PostParent?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostParent> = Creator()
    }
}
