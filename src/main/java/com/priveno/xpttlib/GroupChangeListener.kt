/*
 * Adapts a plain Group callback to Realm's change-listener interface and passes each changed Group
 * straight to it.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.realm.entities.Group

import io.realm.RealmChangeListener

internal class GroupChangeListener<T>(private val listener: ((Group) -> Unit)) : RealmChangeListener<Group> {
    override fun onChange(group: Group) {
        listener(group)
    }
}
