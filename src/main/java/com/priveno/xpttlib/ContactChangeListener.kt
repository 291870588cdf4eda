/*
 * Adapts a plain User callback to Realm's change-listener interface by forwarding each changed
 * User unchanged.
 */
package com.priveno.xpttlib

import com.priveno.xpttlib.realm.entities.User

import io.realm.RealmChangeListener

internal class ContactChangeListener<T>(private val listener: ((User) -> Unit)) : RealmChangeListener<User> {
    override fun onChange(user: User) {
        listener(user)
    }

}
