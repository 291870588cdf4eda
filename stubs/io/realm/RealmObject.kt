/*
 * Stand-in for the Realm database library (io.realm), which runs only on Android devices: see Realm.kt.
 * A stored (managed) object is the one instance the store keeps for its primary key. Its listeners are
 * called on the thread that added them (see RealmResults).
 */
package io.realm

import android.os.Handler
import android.os.Looper

abstract class RealmObject : RealmModel {
    @Transient internal var store: Realm.Store? = null
    @Transient internal var deleted = false
    @Transient private var listeners = ArrayList<Pair<Handler?, RealmChangeListener<RealmModel>>>()

    val isManaged: Boolean get() = store != null
    val isValid: Boolean get() = !deleted

    /**
     * Realm throws for an unmanaged object or on a thread without a Looper. This stub accepts
     * both: an unmanaged object's listeners are never called, and Looper-less listeners run on the
     * committing thread.
     */
    @Suppress("UNCHECKED_CAST")
    fun <E : RealmModel> addChangeListener(listener: RealmChangeListener<E>) {
        listeners.add(Looper.myLooper()?.let { Handler(it) } to listener as RealmChangeListener<RealmModel>)
        store?.let { synchronized(it) { it.watched.add(this) } }
    }

    fun removeAllChangeListeners() {
        listeners.clear()
        store?.let { synchronized(it) { it.watched.remove(this) } }
    }

    internal fun notifyListeners() {
        if (isValid) ArrayList(listeners).forEach { (h, l) -> onThreadOf(h) { l.onChange(this) } }
    }
}
