/*
 * Response holding file records alongside a separate list of client id strings.
 */
package com.priveno.messaging.core.models.response

data class FileListResp(
    val fileInfos: List<FileResp>,
    val clientIds: List<String>,
)
