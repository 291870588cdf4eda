/*
 * Stand-in for the Realm database library (io.realm), which runs only on Android devices: see Realm.kt.
 * Conditions are joined with AND unless or() stands between them; AND binds closer than OR, as in Realm,
 * and beginGroup()/endGroup() bracket a part.
 */
package io.realm

class RealmQuery<E : RealmModel> internal constructor(internal val realm: Realm, private val clazz: Class<E>) {
    /** Conditions ((Any?) -> Boolean) and the markers OR, BEGIN and END, in the order given. */
    private val tokens = ArrayList<Any>()
    private var sortFields: Array<String> = emptyArray()
    private var sortOrders: Array<Sort> = emptyArray()

    private fun add(name: String, test: (Any?) -> Boolean): RealmQuery<E> {
        // Realm also accepts dotted paths through linked objects. Here only a field of the queried
        // class itself is found; any other name throws IllegalArgumentException.
        val f = Realm.field(clazz, name)
        tokens.add({ o: Any? -> test(f.get(o)) })
        return this
    }

    private fun same(a: Any?, b: Any?) = if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

    fun equalTo(field: String, value: String?) = add(field) { same(it, value) }
    fun equalTo(field: String, value: Int?) = add(field) { same(it, value) }
    fun equalTo(field: String, value: Long?) = add(field) { same(it, value) }
    fun equalTo(field: String, value: Boolean?) = add(field) { same(it, value) }
    fun contains(field: String, value: String) = add(field) { (it as String?)?.contains(value) == true }
    fun isNull(field: String) = add(field) { it == null }
    fun greaterThan(field: String, value: Int) = add(field) { it is Number && it.toDouble() > value }
    fun greaterThan(field: String, value: Long) = add(field) { it is Number && it.toDouble() > value }

    fun or(): RealmQuery<E> = apply { tokens.add(OR) }
    fun beginGroup(): RealmQuery<E> = apply { tokens.add(BEGIN) }
    fun endGroup(): RealmQuery<E> = apply { tokens.add(END) }

    private fun anyOf(o: Any?, at: IntArray): Boolean {
        var result = allOf(o, at)
        while (at[0] < tokens.size && tokens[at[0]] === OR) { at[0]++; result = allOf(o, at) || result }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    private fun allOf(o: Any?, at: IntArray): Boolean {
        var result = true
        while (at[0] < tokens.size && tokens[at[0]] !== OR && tokens[at[0]] !== END) {
            val t = tokens[at[0]++]
            result = (if (t === BEGIN) anyOf(o, at).also { at[0]++ } else (t as (Any?) -> Boolean)(o)) && result
        }
        return result
    }

    fun sort(field: String) = sort(field, Sort.ASCENDING)
    fun sort(field: String, order: Sort) = sort(arrayOf(field), arrayOf(order))
    fun sort(fields: Array<String>, orders: Array<Sort>): RealmQuery<E> {
        sortFields = fields
        sortOrders = orders
        return this
    }

    @Suppress("UNCHECKED_CAST")
    internal fun run(): List<E> {
        val rows = realm.table(clazz).filter { anyOf(it, intArrayOf(0)) } as List<E>
        if (sortFields.isEmpty()) return rows
        val keys = sortFields.map { Realm.field(clazz, it) }
        return rows.sortedWith { a, b ->
            keys.indices.asSequence().map { i ->
                val x = keys[i].get(a) as Comparable<Any>?
                val y = keys[i].get(b)
                val c = if (x == null) (if (y == null) 0 else -1) else if (y == null) 1 else x.compareTo(y)
                if (sortOrders[i] == Sort.DESCENDING) -c else c
            }.firstOrNull { it != 0 } ?: 0
        }
    }

    fun findAll(): RealmResults<E> = RealmResults(this)

    fun findFirst(): E? = run().firstOrNull()

    fun count(): Long = run().size.toLong()

    private companion object {
        val OR = Any()
        val BEGIN = Any()
        val END = Any()
    }
}
