/*
 * Room entity for the users table, where lastActivityAt is stored in the lastSeenAt column.
 * process() derives image and displayName from the raw profile fields, and statusTitle turns
 * status and lastActivityAt into display text. Parceling is hand-written: writeToParcel emits the
 * fields in constructor order and Creator reads them back in that same order, so the two must
 * change together.
 */
package com.priveno.messaging.core.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.priveno.messaging.core.extensions.toDateTime
import com.priveno.messaging.core.network.ServerUrl
import com.priveno.messaging.sdk.R

@Entity(tableName = "users")
data class User(
    @PrimaryKey
    var id: String,
    var email: String? = null,
    var username: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var nickname: String? = null,
    var authData: String? = null,
    var authService: String? = null,
    var password: String? = null,
    var locale: String? = null,
    var deleteAt: Long? = null,
    var lastPictureUpdate: String? = null,
    var image: String? = null,
    var displayName: String? = null,
    val syncAt: Long = 0L,
    var position: String,
    var status: String? = null,
    @ColumnInfo(name = "lastSeenAt")
    var lastActivityAt: Long? = null
) : Parcelable {
    // Fills in the avatar URL and the name shown for this user.
    fun process(): User {
        val pictureUpdated = lastPictureUpdate
        // The avatar URL is built only when lastPictureUpdate is present and not "0"; otherwise
        // any earlier image is cleared to null.
        image = if (pictureUpdated != null && pictureUpdated != "0")
            ServerUrl.userAvatarUrl(id, pictureUpdated) else null

        // Precedence example: nickname "ann" wins outright; otherwise firstName "Ann" with
        // lastName "Lee" gives "Ann Lee"; a single non-empty name is used alone; otherwise
        // username is used, and it must be non-null here or !! throws.
        val publicDisplayName = when {
            !nickname.isNullOrEmpty() -> (nickname as String)
            !firstName.isNullOrEmpty() && !lastName.isNullOrEmpty() -> "$firstName $lastName"
            !firstName.isNullOrEmpty() -> "$firstName"
            !lastName.isNullOrEmpty() -> "$lastName"
            else -> username!!
        }

        displayName = publicDisplayName
        return this
    }

    fun statusTitle(context: Context): String {
        // Only the exact string "online" counts as online; any other status shows the formatted
        // lastActivityAt, or the offline label when that is null.
        val style = if (status == "online")
            context.resources.getString(R.string.user_status_online)
        else
            lastActivityAt?.toDateTime()
                ?: context.resources.getString(R.string.user_status_offline)
        return style
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(email)
        dest.writeString(username)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(nickname)
        dest.writeString(authData)
        dest.writeString(authService)
        dest.writeString(password)
        dest.writeString(locale)
        // A nullable Long is written as flag 1 followed by the value, or as flag 0 alone, and
        // Creator reads the flag first.
        deleteAt?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)

        dest.writeString(lastPictureUpdate)
        dest.writeString(image)
        dest.writeString(displayName)
        dest.writeLong(syncAt)
        // position is non-null, and Creator reads it back with !!.
        dest.writeString(position)
        dest.writeString(status)
        lastActivityAt?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<User> {
        /**
         * The arguments are positional and follow writeToParcel's write order, so moving a field
         * in either place misaligns every later read.
         */
        override fun createFromParcel(source: Parcel): User =
            User(
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readLong() else null,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readLong(),
                source.readString()!!,
                source.readString(),
                if (source.readInt() != 0) source.readLong() else null
            )

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
