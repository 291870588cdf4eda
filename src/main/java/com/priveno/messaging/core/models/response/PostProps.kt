/*
 * Groups optional post properties; only tempId has no default and must be passed, though it may be
 * null.
 */
package com.priveno.messaging.core.models.response

import com.priveno.messaging.core.models.LocationResp

data class PostProps(
    var type: String? = null,
    var location: LocationResp? = null,
    val tempId: String?,
    val stats: PostPropsStats? = null
)
