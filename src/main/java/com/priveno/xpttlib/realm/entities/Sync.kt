/*
 * Stores one timestamp per id in Realm. The empty primary constructor provides the no-argument
 * constructor Realm needs, and the secondary constructor sets both fields.
 */
package com.priveno.xpttlib.realm.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Sync() : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var timestamp: Long = 0L

    constructor(id: String, timestamp: Long) : this() {
        this.id = id
        this.timestamp = timestamp
    }

    override fun toString(): String {
        return super.toString()
    }
}
