/*
 * Mutable file record in which id, extension, preview flag, MIME type, size and updateAt are
 * required. All other fields are nullable and default to null.
 */
package com.priveno.messaging.core.models.response

data class FileResp(
    var id: String,
    var createAt: Long? = null,
    var deleteAt: Long? = null,
    var extension: String,
    var hasPreviewImage: Boolean,
    var width: Int? = null,
    var height: Int? = null,
    var mimeType: String,
    var name: String? = null,
    var postId: String? = null,
    var size: Long,
    var updateAt: Long,
    var uri: String? = null,
    var path: String? = null,
    var userId: String? = null,
)
