/*
 * Turns a Pair plus a third value into a Triple, so a to b to c gives Triple(a, b, c).
 */
package com.priveno.messaging.core.extensions

infix fun <A, B, C> Pair<A, B>.to(that : C): Triple<A, B, C> = Triple(this.first, this.second, that)
