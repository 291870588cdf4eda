/*
 * Stand-in for the Realm database library (io.realm), which runs only on Android devices: see Realm.kt.
 * A live result: it is read again from the store after each commit, then its listeners are called.
 */
package io.realm

class RealmResults<E : RealmModel> internal constructor(private val query: RealmQuery<E>) : AbstractList<E>() {
    @Volatile private var rows: List<E> = query.run()
    private val listeners = ArrayList<RealmChangeListener<RealmResults<E>>>()

    init {
        synchronized(query.realm.store) { query.realm.store.results.add(this) }
    }

    // each live result is its own (the store keeps them in a set, and two results may hold the same rows)
    override fun equals(other: Any?) = this === other
    override fun hashCode() = System.identityHashCode(this)

    internal fun refresh() {
        rows = query.run()
    }

    internal fun notifyListeners() = ArrayList(listeners).forEach { it.onChange(this) }

    override val size: Int get() = rows.size
    override fun get(index: Int): E = rows[index]

    val isValid: Boolean get() = true
    val isLoaded: Boolean get() = true
    fun load(): Boolean = true

    fun addChangeListener(listener: RealmChangeListener<RealmResults<E>>) {
        listeners.add(listener)
    }

    fun removeAllChangeListeners() = listeners.clear()
}
