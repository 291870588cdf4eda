/*
 * Wraps a list of file responses, which defaults to empty when the constructor omits it.
 */
package com.priveno.messaging.core.models.response

data class PostMetaData(
    val files: List<FileResp> = listOf()
)
