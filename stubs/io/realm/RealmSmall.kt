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

/** A Realm file: its name in the folder that Realm.init was given (the app's files folder). */
class RealmConfiguration private constructor(val name: String) {
    internal val path = Realm.directory + "/" + name

    class Builder {
        private var name = "default.realm"
        fun name(name: String) = apply { this.name = name }
        /**
         * Realm keeps the schema version and the migration choice. Here both calls are ignored.
         */
        fun schemaVersion(version: Long) = this
        fun deleteRealmIfMigrationNeeded() = this
        fun build() = RealmConfiguration(name)
    }
}
