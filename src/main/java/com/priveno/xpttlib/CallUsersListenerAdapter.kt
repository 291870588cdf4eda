/*
 * Wraps a callback over call-detail users in its own function object and forwards each list to it
 * unchanged.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities

internal class CallUsersListenerAdapter(private val listener: ((List<ApiReturnEntities.CallDetailUser>) -> Unit)) : ((List<ApiReturnEntities.CallDetailUser>) -> Unit) {
    override fun invoke(callDetailUsers: List<ApiReturnEntities.CallDetailUser>) {
        listener(callDetailUsers)
    }
}
