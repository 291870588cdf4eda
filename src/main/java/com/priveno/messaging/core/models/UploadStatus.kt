/*
 * The send states of a post: pending, uploading, sent, delivered, seen or failed.
 */
package com.priveno.messaging.core.models

/**
 * The sending state of a post, stored by name in Post.uploadStatus.
 */
enum class UploadStatus {
    PENDING,
    UPLOADING,
    SENT,
    DELIVERED,
    SEEN,
    FAILED
}
