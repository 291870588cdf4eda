/*
 * Fetches the user list of a group through the shared APIManager and passes it to the listener
 * when the response contains one.
 */
package com.priveno.xpttlib.service

import com.priveno.xpttlib.api.APIManager
import com.priveno.xpttlib.api.ApiReturnEntities

class GroupService {
    private val api = APIManager.instance

    fun getGroupUsers(groupId: String, role: Int, listener: (List<ApiReturnEntities.GroupUser>)->Unit){
        // The three numeric arguments are fixed values and do not come from this method's
        // parameters.
        api.groupGetUsers(groupId, 0, 100, 0) { e, v ->
            v?.body()?.let {
                // The listener is called only when the body exists and userList is non-null.
                it.data.userList?.let {
                    listener(it)
                }
            }
        }
    }
}
