/*
 * Converts each observed Group, which may be null, with GroupModel.fromGroup and passes the result
 * to the listener.
 */
package com.caldetra.dijitalsaha.ptt

import com.priveno.xpttlib.module.models.GroupModel
import com.priveno.xpttlib.realm.entities.Group

class ObserveGroupCallback(private val listener: (GroupModel?) -> Unit): (Group?) -> Unit {
    override fun invoke(group: Group?) {
        listener(GroupModel.fromGroup(group))
    }
}
