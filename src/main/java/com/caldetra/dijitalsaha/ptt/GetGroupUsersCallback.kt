/*
 * Maps API group members to UserModels for a listener, setting isMe on each entry whose id equals
 * Application.ownGsmNumber.
 */
package com.caldetra.dijitalsaha.ptt

import com.priveno.xpttlib.api.ApiReturnEntities
import com.priveno.xpttlib.module.models.UserModel

class GetGroupUsersCallback(private val listener: (MutableList<UserModel>?) -> Unit): (MutableList<ApiReturnEntities.GroupUser>?) -> Unit {
    override fun invoke(list: MutableList<ApiReturnEntities.GroupUser>?) {
        // Unlike GetCallUsersCallback, a null input list still calls the listener, with an empty
        // list.
        val arrayList = ArrayList<UserModel>()
        list?.let {
            for (groupUser in it) {
                val fromGroupUser = UserModel.fromGroupUser(groupUser)
                fromGroupUser.isMe = fromGroupUser.id == Application.ownGsmNumber
                arrayList.add(fromGroupUser)
            }
        }
        listener(arrayList)
    }
}
