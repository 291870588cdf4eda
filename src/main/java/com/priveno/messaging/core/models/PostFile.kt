/*
 * Describes a post's attachment and works out which id and URL to use for it. A new local file
 * gets a random UUID as its id. create builds one from the server's FileResp with both id and
 * temporaryServerId set to the server id, so realId and url point at the server. The class is
 * parcelled by hand, and writeToParcel and Creator must keep the same field order.
 */
package com.priveno.messaging.core.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.format.Formatter
import com.priveno.messaging.core.models.response.FileResp
import com.priveno.messaging.core.network.ServerUrl
import java.util.Locale
import java.util.UUID

/**
 * The file attached to a post. A local file keeps its local id until the upload gives it
 * temporaryServerId; a file taken over from another post (originalRef) is already on the server.
 */
data class PostFile(
    var id: String = UUID.randomUUID().toString(),
    var extension: String? = null,
    var mimeType: String = "",
    var name: String? = null,
    var hasPreview: Boolean = false,
    var originalRef: String? = null,
    var temporaryServerId: String? = originalRef,
    var uri: String? = null,
    var path: String? = null,
    var size: Long? = null
) : Parcelable {

    /**
     * The server id once the file is uploaded, else the id it was created with.
     */
    val realId: String
        get() = temporaryServerId ?: id

    /**
     * The URL is built from realId, so before upload it uses the local UUID.
     */
    val url: String
        get() = ServerUrl.fileUrl(realId)

    /**
     * The size and the extension shown under a file post, e.g. "1.2 MB · PDF".
     */
    fun description(context: Context): String {
        // A file with extension "zip" and no size gives just "ZIP"; with a size and no extension,
        // only the size is shown.
        val type = extension?.uppercase(Locale.getDefault()) ?: ""
        // With no size the result may be an empty string when the extension is also null.
        val length = size ?: return type
        return Formatter.formatShortFileSize(context, length) + if (type.isEmpty()) "" else " · $type"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(extension)
        dest.writeString(mimeType)
        dest.writeString(name)
        // The boolean is written as 1 or 0, and any non-zero value reads back as true.
        dest.writeInt(if (hasPreview) 1 else 0)
        dest.writeString(originalRef)
        dest.writeString(temporaryServerId)
        dest.writeString(uri)
        dest.writeString(path)
        // writeValue keeps a null size as null.
        dest.writeValue(size)
    }

    class Creator : Parcelable.Creator<PostFile> {
        /**
         * id and mimeType are read with !! to match their non-null types. temporaryServerId is
         * read explicitly, so the constructor default from originalRef does not apply here.
         */
        override fun createFromParcel(source: Parcel): PostFile = PostFile(
            source.readString()!!,
            source.readString(),
            source.readString()!!,
            source.readString(),
            source.readInt() != 0,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readValue(Long::class.java.classLoader) as Long?
        )

        override fun newArray(size: Int): Array<PostFile?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * The file a server post carries, or null for a post without one.
         */
        fun create(resp: FileResp?): PostFile? = resp?.let {
            // originalRef and uri are left null; temporaryServerId is set directly instead of
            // coming from originalRef.
            PostFile(
                id = it.id,
                extension = it.extension,
                mimeType = it.mimeType,
                name = it.name,
                hasPreview = it.hasPreviewImage,
                temporaryServerId = it.id,
                path = it.path,
                size = it.size
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PostFile> = Creator()
    }
}
