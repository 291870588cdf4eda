/*
 * Stand-in for the Realm database library (io.realm), which runs only on Android devices: see Realm.kt.
 */
package io.realm

interface RealmModel

fun interface RealmChangeListener<T> {
    fun onChange(t: T)
}

open class RealmList<E>(vararg items: E) : ArrayList<E>(items.toList())

enum class Sort { ASCENDING, DESCENDING }

class RealmConfiguration private constructor(val name: String) {
    class Builder {
        private var name = "default.realm"
        fun name(name: String) = apply { this.name = name }
        fun schemaVersion(version: Long) = this
        fun deleteRealmIfMigrationNeeded() = this
        fun build() = RealmConfiguration(name)
    }
}
