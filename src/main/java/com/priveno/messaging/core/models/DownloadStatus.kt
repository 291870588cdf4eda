/*
 * The states of a file download: none, downloading, completed or failed.
 */
package com.priveno.messaging.core.models

/**
 * The state of a post's file download, stored by name in Post.downloadStatus.
 */
enum class DownloadStatus {
    NONE,
    DOWNLOADING,
    COMPLETED,
    FAILED
}
