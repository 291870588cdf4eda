/*
 * Queues downloads with Android's system DownloadManager and polls their status by id. start
 * requests the post file's URL with the user token as the Authorization header, saves it to the
 * given local file and shows a notification. It returns the enqueue id with the destination.
 * status queries that id and returns the stored status code, or null when the service, row or
 * value is absent.
 */
package com.priveno.messaging.core.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.models.PostFile
import java.io.File

open class DownloadManagerHelper
internal constructor(private val context: Context, private val userPref: UserPref) {

    private fun getDownloadManager(): DownloadManager? {
        // The nullable cast turns a missing system service into null, which start and status pass
        // on instead of failing.
        return context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
    }

    fun start(file: PostFile, destination: File): Pair<Long?, File> {
        val request = DownloadManager.Request(Uri.parse(file.url))
            .setTitle(file.name)
            .setDescription("Downloading")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setDestinationUri(Uri.fromFile(destination))
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
            .addRequestHeader("Authorization", userPref.token)

        // The id is null when no DownloadManager is available; the destination is returned
        // unchanged either way.
        return Pair(getDownloadManager()?.enqueue(request), destination)
    }

    fun status(id: Long): Int? {
        var status: Int? = null
        val downloadManager = getDownloadManager()
        val downloadCursor = downloadManager?.query(DownloadManager.Query().setFilterById(id))
        val columnIndex = downloadCursor?.getColumnIndex(DownloadManager.COLUMN_STATUS)
        // An unknown id gives no first row and a null column value is skipped, so both leave
        // status null.
        if (downloadCursor != null && downloadCursor.moveToFirst() && columnIndex != null && !downloadCursor.isNull(columnIndex)) {
            status = downloadCursor.getInt(columnIndex)
        }
        // The cursor is closed whether or not a row matched.
        downloadCursor?.close()

        return status
    }
}
