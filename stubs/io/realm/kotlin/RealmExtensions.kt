/*
 * Stand-in for the Realm database library (io.realm), which runs only on Android devices: see ../Realm.kt.
 */
package io.realm.kotlin

import io.realm.RealmModel
import io.realm.RealmObject

/**
 * Throws for models not extending RealmObject, unlike Realm's.
 */
fun RealmModel.isManaged(): Boolean = (this as RealmObject).isManaged
