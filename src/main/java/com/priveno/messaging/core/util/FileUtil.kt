/*
 * Copies the content behind an Android Uri into a temporary file named after its display name, and
 * derives file names, extensions and MIME types. from and from2 follow the same path: open the
 * stream, resolve the name with getFileName, create a temp file from splitFileName's prefix and
 * suffix, move it to the display name with rename, then stream the bytes with copy. Each temp file
 * is marked for deletion when the JVM exits.
 */
package com.priveno.messaging.core.util

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import com.priveno.messaging.core.extensions.has

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import timber.log.Timber

internal object FileUtil {
    private const val DEFAULT_BUFFER_SIZE : Int = 1024 * 4
    private const val EOF : Int = -1

    /**
     * If the resolver returns a null stream, nothing is copied and an empty file is returned; temp
     * file creation or copy failures throw IOException.
     */
    @Throws(IOException::class)
    fun from(context: Context, uri: Uri) : File {
        val inputStream = context.contentResolver.openInputStream(uri)
        var name : String = getFileName(context, uri)
        var split : Array<String> = splitFileName(name)
        // createTempFile needs a prefix of at least three characters
        var tempFile : File = File.createTempFile(split[0].padEnd(3, '_'), split[1])
        tempFile = rename(tempFile, name)
        // Registered after rename so the exit-time deletion targets the final path rather than the
        // old temp name.
        tempFile.deleteOnExit()
        var out : FileOutputStream? = null
        try {
            out = FileOutputStream(tempFile)
        } catch (e : FileNotFoundException) {
            e.printStackTrace()
        }

        if (inputStream != null)
            copy(inputStream, out)

        inputStream?.close()
        out?.close()
        return tempFile
    }

    /**
     * Same steps as from, but also returns the resolved name and turns a FileNotFoundException,
     * such as one from openInputStream, into null; other IOExceptions still propagate.
     */
    fun from2(context: Context, uri: Uri) : Pair<String, File>? {
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            var name : String = getFileName(context, uri)
            var split : Array<String> = splitFileName(name)
            // createTempFile needs a prefix of at least three characters
            var tempFile : File = File.createTempFile(split[0].padEnd(3, '_'), split[1])
            tempFile = rename(tempFile, name)
            tempFile.deleteOnExit()
            var out : FileOutputStream? = null
            try {
                out = FileOutputStream(tempFile)
            } catch (e : FileNotFoundException) {
                e.printStackTrace()
            }

            if (inputStream != null)
                copy(inputStream, out)

            inputStream?.close()
            out?.close()
            return name to tempFile
        } catch (e : FileNotFoundException) {
            return null
        }
    }

    @Deprecated("please use new method")
    private fun splitFileName(fileName : String) : Array<String> {
        var name : String = fileName
        var extension : String = ""
        // Splits at the last dot and keeps the dot in the suffix for createTempFile:
        // "report.final.pdf" gives "report.final" and ".pdf"; no dot gives the whole name and "".
        val index : Int = fileName.lastIndexOf(".")
        if (index != -1) {
            name = fileName.substring(0, index)
            extension = fileName.substring(index)
        }
        return arrayOf(name, extension)
    }

    /**
     * Returns the last path segment split into name and extension without its dot; null gives two
     * empty strings, and a name without an extension is returned whole.
     */
    fun getFileNameAndExtension(path: String?): Pair<String, String> {
        if (path == null) return "" to ""
        val index : Int = path.lastIndexOf("/")
        val subStringPath : String = path.substring(if (index == -1) 0 else index + 1)
        var extension = ""
        if (subStringPath.has(".")) extension = subStringPath.substringAfterLast(".")
        // For "/docs/photo.jpg": the slash index is 5, the segment is "photo.jpg", "jpg" is found
        // at 6, so the name ends at 5 and is "photo".
        val fileNameIndex = subStringPath.lastIndexOf(extension)

        val truncatedName = subStringPath.substring(
            0, if (fileNameIndex != -1 && extension.isNotEmpty()) fileNameIndex - 1 else subStringPath.length
        )

        return truncatedName to extension
    }

    private fun getFileName(context : Context, uri :Uri) : String {
        var fileName : String? = null

        // For content URIs the DISPLAY_NAME of the first row is used; any exception while reading
        // it is printed and leaves fileName null.
        if (uri.scheme == "content") {
            val cursor : Cursor? = context.contentResolver.query(uri, null, null, null, null)
            cursor.use { cursor ->
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        val displayName : String? = fileName
        if (displayName != null) return displayName

        // Fall back to the last segment of the uri path
        var path : String = uri.path!!
        val cut : Int = path.lastIndexOf(File.separator)
        if (cut != -1) {
            path = path.substring(cut + 1)
        }
        return path
    }

    private fun rename(file : File, newName : String) : File {
        val newFile = File(file.parent, newName)
        // Names whose canonical parent differs, such as "sub/a.txt" or ones with "..", keep the
        // generated temp name.
        if (newFile.canonicalFile.parentFile != file.canonicalFile.parentFile) {
            Timber.d("FileUtil Keep temp name, %s is not a plain file name", newName)
            return file
        }
        if (newFile != file) {
            // An existing file with the target name is deleted first so renameTo can take its
            // place.
            if (newFile.exists() && newFile.delete())
                Timber.d("FileUtil Delete old %s file", newName)
            if (file.renameTo(newFile))
                Timber.d("FileUtil Rename file to %s", newName)
        }
        return newFile
    }

    @Throws(IOException::class)
    private fun copy(input : InputStream, output : OutputStream?) : Long {
        // Reads 4 KiB chunks until read returns -1 and returns the total bytes written.
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var count : Long = 0
        var bytes : Int = input.read(buffer)
        while (EOF != bytes) {
            output!!.write(buffer, 0, bytes)
            count += bytes
            bytes = input.read(buffer)
        }
        return count
    }

    fun getMimeType(file:File): String? {
        // Uses the file extension alone; an unknown or empty extension gives null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
    }

    fun getMimeType(context:Context, uri : Uri): String? {
        // Reports the provider's declared type, which may be null.
        return context.contentResolver.getType(uri)
    }
}
