/*
 * Stand-in for the Realm database library (io.realm), which runs only on Android devices (native code).
 * A small in-memory store with only the members this project calls: objects are upserted by their
 * @PrimaryKey field, linked objects and lists are stored with them, RealmResults are re-read after each
 * commit and change listeners are called after each commit. Nothing is written to disk.
 */
package io.realm

import android.content.Context
import java.io.Closeable
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.IdentityHashMap
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock

class Realm private constructor(private val configuration: RealmConfiguration) : Closeable {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    /** One in-memory store per Realm file (folder and name), shared by all instances opened on it. */
    internal class Store {
        val tables = LinkedHashMap<Class<*>, MutableList<RealmObject>>()
        val results: MutableSet<RealmResults<*>> = Collections.newSetFromMap(WeakHashMap())
        val watched: MutableSet<RealmObject> = Collections.newSetFromMap(WeakHashMap())
        val lock = ReentrantLock()
        var depth = 0
    }

    companion object {
        private val stores = HashMap<String, Store>()
        private var defaultConfiguration: RealmConfiguration? = null
        internal var directory = ""

        @JvmStatic
        fun init(context: Context) {
            directory = context.filesDir.path
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        /**
         * Realm.init also sets a default configuration for default.realm, so Realm works after
         * init alone. This stub throws until setDefaultConfiguration is called.
         */
        @JvmStatic
        fun getDefaultInstance(): Realm =
            getInstance(defaultConfiguration ?: throw IllegalStateException("No default RealmConfiguration was set"))

        @JvmStatic
        fun getInstance(configuration: RealmConfiguration): Realm = Realm(configuration)

        internal fun fields(type: Class<*>): List<Field> {
            val list = ArrayList<Field>()
            var c: Class<*>? = type
            while (c != null && c != RealmObject::class.java && c != Any::class.java) {
                c.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
                    .forEach { it.isAccessible = true; list.add(it) }
                c = c.superclass
            }
            return list
        }

        internal fun field(type: Class<*>, name: String): Field =
            fields(type).firstOrNull { it.name == name } ?: throw IllegalArgumentException("No field '$name' in ${type.name}")

        private fun primaryKey(type: Class<*>): Field? = fields(type).firstOrNull { it.isAnnotationPresent(io.realm.annotations.PrimaryKey::class.java) }
    }

    internal val store: Store = synchronized(stores) { stores.getOrPut(configuration.path) { Store() } }

    internal fun table(type: Class<*>): List<RealmObject> = synchronized(store) { ArrayList(store.tables[type] ?: emptyList()) }

    fun <E : RealmModel> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(this, clazz)

    fun beginTransaction() {
        store.lock.lock()
        store.depth++
    }

    fun commitTransaction() {
        val last = --store.depth == 0
        store.lock.unlock()
        if (last) notifyChanges()
    }

    fun executeTransaction(transaction: Transaction) {
        beginTransaction()
        try {
            transaction.execute(this)
        } finally {
            commitTransaction()
        }
    }

    /** Runs the transaction on a background thread; listeners are called after its commit. */
    fun executeTransactionAsync(transaction: Transaction) {
        Thread { executeTransaction(transaction) }.start()
    }

    private fun notifyChanges() {
        val results = synchronized(store) { ArrayList(store.results) }
        results.forEach { it.refresh() }
        results.forEach { it.notifyListeners() }
        synchronized(store) { ArrayList(store.watched) }.forEach { it.notifyListeners() }
    }

    /**
     * Realm throws here, and in delete and deleteAll, unless a write transaction is open. This
     * stub writes at any time.
     */
    fun insertOrUpdate(obj: RealmModel) {
        upsert(obj as RealmObject, IdentityHashMap())
    }

    fun insert(obj: RealmModel) {
        // Realm's insert throws when the primary key is already stored. This stub updates the
        // stored object instead.
        insertOrUpdate(obj)
    }

    /** Stores obj (and the objects it links) by primary key; returns the stored object. */
    private fun upsert(obj: RealmObject, seen: IdentityHashMap<Any, RealmObject>): RealmObject {
        seen[obj]?.let { return it }
        val type = obj.javaClass
        val target = if (obj.store === store) obj else synchronized(store) {
            val table = store.tables.getOrPut(type) { ArrayList() }
            val key = primaryKey(type)
            table.firstOrNull { key != null && key.get(it) == key.get(obj) }
                ?: type.getDeclaredConstructor().also { it.isAccessible = true }.newInstance().also {
                    it.store = store
                    table.add(it)
                }
        }
        seen[obj] = target
        for (f in fields(type)) {
            val value = f.get(obj)
            f.set(target, when (value) {
                is RealmObject -> upsert(value, seen)
                is RealmList<*> -> {
                    val items = value.map { if (it is RealmObject) upsert(it, seen) else it }
                    @Suppress("UNCHECKED_CAST")
                    val list = (if (target === obj) value else RealmList<Any?>()) as RealmList<Any?>
                    list.clear()
                    list.addAll(items)
                    list
                }
                else -> value
            })
        }
        return target
    }

    /**
     * Realm throws for an object that is not managed. This stub copies any object.
     */
    fun <E : RealmModel> copyFromRealm(obj: E): E = copy(obj as RealmObject, IdentityHashMap()) as E

    fun <E : RealmModel> copyFromRealm(objects: Iterable<E>): List<E> {
        val seen = IdentityHashMap<Any, RealmObject>()
        @Suppress("UNCHECKED_CAST")
        return objects.map { copy(it as RealmObject, seen) as E }
    }

    private fun copy(obj: RealmObject, seen: IdentityHashMap<Any, RealmObject>): RealmObject {
        seen[obj]?.let { return it }
        val copy = obj.javaClass.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
        seen[obj] = copy
        for (f in fields(obj.javaClass)) {
            val value = f.get(obj)
            f.set(copy, when (value) {
                is RealmObject -> copy(value, seen)
                is RealmList<*> -> RealmList<Any?>().apply { value.forEach { add(if (it is RealmObject) copy(it, seen) else it) } }
                else -> value
            })
        }
        return copy
    }

    fun delete(clazz: Class<out RealmModel>) = synchronized(store) {
        store.tables.remove(clazz)?.forEach { it.store = null; it.deleted = true }
    }

    fun deleteAll() = synchronized(store) {
        store.tables.keys.toList().forEach { @Suppress("UNCHECKED_CAST") delete(it as Class<out RealmModel>) }
    }

    /**
     * Does nothing, unlike Realm, which counts open instances and throws when a closed instance is
     * used.
     */
    override fun close() {
    }
}
