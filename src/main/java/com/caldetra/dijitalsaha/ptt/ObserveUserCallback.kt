/*
 * Converts each observed User, which may be null, with UserModel.fromUser and passes the result
 * on.
 */
package com.caldetra.dijitalsaha.ptt

import com.priveno.xpttlib.module.models.UserModel
import com.priveno.xpttlib.realm.entities.User

class ObserveUserCallback(private val listener: (UserModel?) -> Unit): (User?) -> Unit {
    override fun invoke(user: User?) {
        listener(UserModel.fromUser(user))
    }
}
