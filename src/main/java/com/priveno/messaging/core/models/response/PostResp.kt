/*
 * Models one post: id, channelId, createAt, deleteAt and type are required, while the other fields
 * are nullable and default to null.
 */
package com.priveno.messaging.core.models.response

data class PostResp(
    val id: String,
    var channelId: String,
    var createAt: Long,
    var deleteAt: Long,
    var updateAt: Long? = null,
    var editAt: Long? = null,
    var hashtags: String? = null,
    var isPinned:Boolean? = null,
    var message: String? = null,
    var metadata: PostMetaData? = null,
    var originalId: String? = null,
    var parentId: String? = null,
    var pendingPostId: String? = null,
    var props: PostProps? = null,
    var rootId: String? = null,
    var type: String,
    var userId: String? = null
){
    /**
     * Case-sensitive prefix test, so "system_join" returns true while "System_join" returns false.
     */
    fun isSystemMessage(): Boolean = type.startsWith("system")
}
