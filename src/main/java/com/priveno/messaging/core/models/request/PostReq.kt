/*
 * Builds the request body for sending a post from a local Post model. The companion's fromPost is
 * the only code path here that fills it. It turns the post's nullable file, message and location
 * fields into the request's shape, and puts the content type, location and local id into
 * PostProps.
 */
package com.priveno.messaging.core.models.request

import com.priveno.messaging.core.models.LocationResp
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.models.response.PostProps

data class PostReq(
    val channelId: String,
    val fileIds: List<String>? = null,
    val message: String,
    val rootId: String? = null,
    val parentId: String? = null,
    val props: PostProps? = null
) {
    companion object {
        /**
         * fileIds holds the file's realId as a single entry, or is empty when there is none. A
         * null message becomes an empty string. Both rootId and parentId take post.parentId. A
         * location is copied together with post.thumbnail, and tempId carries post.id.
         */
        fun fromPost(post: Post): PostReq {
            return PostReq(
                channelId = post.channelId,
                fileIds =
                if (post.file?.realId != null)
                    listOf(post.file?.realId!!)
                else
                    emptyList(),
                message = post.message ?: "",
                parentId = post.parentId,
                rootId = post.parentId,
                props = PostProps(
                    type = post.contentType,
                    location =
                    if (post.location != null)
                        LocationResp(
                            latitude = post.location!!.latitude,
                            longitude = post.location!!.longitude,
                            thumbnail = post.thumbnail,
                            address = post.location!!.address
                        )
                    else
                        null,
                    tempId = post.id,
                )
            )
        }
    }
}
