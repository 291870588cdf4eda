/*
 * A hand-written Parcelable for a picked file. writeToParcel and Creator use the same field order:
 * name, uri, the type by its enum name, the mime type, then the path.
 */
package com.priveno.messaging.core.models

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A file picked from the device or taken with the camera, before it becomes a post.
 */
data class PickedFile(
    val name: String,
    val uri: Uri,
    val type: FileType? = null,
    val mimeType: String? = null,
    val path: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // The Uri is written as a nested Parcelable, so reading needs a class loader that knows
        // Uri.
        dest.writeParcelable(uri, flags)
        // The type is written as its name, or null when absent, and Creator turns it back with
        // valueOf.
        dest.writeString(type?.name)
        dest.writeString(mimeType)
        dest.writeString(path)
    }

    class Creator : Parcelable.Creator<PickedFile> {
        /**
         * name and uri are forced non-null, so a parcel that lacks them throws on read.
         */
        override fun createFromParcel(source: Parcel): PickedFile = PickedFile(
            source.readString()!!,
            source.readParcelable(Uri::class.java.classLoader)!!,
            source.readString()?.let { FileType.valueOf(it) },
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<PickedFile?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickedFile> = Creator()
    }
}
