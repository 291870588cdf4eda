/*
 * Wraps a list of User objects in one response type.
 */
package com.priveno.messaging.core.models.response

import com.priveno.messaging.core.models.User

data class SyncUserResp(
    val list: List<User>
)
