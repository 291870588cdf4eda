/*
 * Picks a category folder on external storage from a file name or extension, creates it, and
 * builds file paths inside it. getDirectoryName maps the suffix to a resource string formatted
 * with the app name. getDirectoryPath resolves that string under either the first external media
 * directory or the external cache directory. createFile uses the media variant and adds a given or
 * time-based name.
 */
package com.priveno.messaging.core.util

import android.content.Context
import com.priveno.messaging.core.extensions.plus
import com.priveno.messaging.sdk.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class DirectoryHelper(val context: Context) {

    /**
     * Uses only the first entry of externalMediaDirs. The folder and any missing parents are
     * created before returning, and an existing folder is left as it is.
     */
    private fun appExternalDirectory(context: Context, directory: String): File {
        val external = context.externalMediaDirs?.firstOrNull()
        val result = external + directory
        result.mkdirs()
        return result
    }

    private fun appExternalCacheDir(context: Context, directory: String): File {
        val external = context.externalCacheDir
        val result = external + directory
        result.mkdirs()
        return result
    }

    /**
     * Matching is by plain suffix and is case-sensitive. Both "photo.jpg" and a bare "jpg" map to
     * images, "PHOTO.JPG" falls through to other, and a null name also goes to other.
     */
    private fun getDirectoryName(name: String?): String {
        val internalPath = if (name != null && name.endsWith("jpg") || name?.endsWith("jpeg") == true || name?.endsWith("png") == true || name?.endsWith("bmp") == true || name?.endsWith("tif") == true || name?.endsWith("gif") == true)
            context.getString(R.string.directory_images, context.getString(R.string.app_name))
        else if  (name?.endsWith("mp4") == true || name?.endsWith("3gp") == true || name?.endsWith("webm") == true || name?.endsWith("flv") == true || name?.endsWith("avi") == true)
            context.getString(R.string.directory_videos, context.getString(R.string.app_name))
        else if (name?.endsWith("pdf") == true || name?.endsWith("doc") == true || name?.endsWith("docx") == true || name?.endsWith("xls") == true || name?.endsWith("xlsx") == true)
            context.getString(R.string.directory_documents, context.getString(R.string.app_name))
        else if (name?.endsWith("mp3") == true || name?.endsWith("aac") == true || name?.endsWith("raw") == true || name?.endsWith("wav") == true || name?.endsWith("wma") == true)
            context.getString(R.string.directory_music, context.getString(R.string.app_name))
        else
            context.getString(R.string.directory_other, context.getString(R.string.app_name))

        return internalPath
    }

    /**
     * extension may be a full file name or a bare extension, since only its ending is checked.
     */
    fun getDirectoryPath(extension: String? = null, cache: Boolean = false): File {
        return if (cache) {
            appExternalCacheDir(context, getDirectoryName(extension))
        } else {
            appExternalDirectory(context, getDirectoryName(extension))
        }
    }

    /**
     * The default pattern uses 12-hour "hh" with an "aa" AM/PM marker, and it formats in the
     * default locale, so names vary with locale.
     */
    fun createFile(extension: String, name: String? =null, fileFormat: String = "dd-MM-yyyy-hh:mm:ss:SS-aa"): File {
        val pathName: String = name ?: SimpleDateFormat(fileFormat, Locale.getDefault()).format(
            Date()
        )

        // Always the media directory; the cache flag is never set here.
        val directory = getDirectoryPath(extension, false)

        // The extension is appended verbatim only when missing. For example, name "a" with ".png"
        // gives "a.png", while with "png" it gives "apng".
        return if (pathName.endsWith(extension)){
            directory + pathName
        } else {
            directory + (pathName + extension)
        }
    }
}
