/*
 * Stand-in for the Realm database library (io.realm), which runs only on Android devices: see Realm.kt.
 * A stored (managed) object is the one instance the store keeps for its primary key.
 */
package io.realm

abstract class RealmObject : RealmModel {
    @Transient internal var store: Realm.Store? = null
    @Transient internal var deleted = false
    @Transient private var listeners = ArrayList<RealmChangeListener<RealmModel>>()

    val isManaged: Boolean get() = store != null
    val isValid: Boolean get() = !deleted

    @Suppress("UNCHECKED_CAST")
    fun <E : RealmModel> addChangeListener(listener: RealmChangeListener<E>) {
        listeners.add(listener as RealmChangeListener<RealmModel>)
        store?.let { synchronized(it) { it.watched.add(this) } }
    }

    fun removeAllChangeListeners() {
        listeners.clear()
        store?.let { synchronized(it) { it.watched.remove(this) } }
    }

    internal fun notifyListeners() {
        if (isValid) ArrayList(listeners).forEach { it.onChange(this) }
    }
}
