/*
 * Wraps a callback over group users in its own function object and forwards every list to it
 * unchanged.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.api.ApiReturnEntities

internal class GroupUsersListenerAdapter(private val listener: (List<ApiReturnEntities.GroupUser>) -> Unit) :
    (List<ApiReturnEntities.GroupUser>) -> Unit {
    override fun invoke(users: List<ApiReturnEntities.GroupUser>) {
        listener(users)
    }
}
