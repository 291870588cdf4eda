/*
 * A single shared (Long) -> Unit object whose invoke ignores the value and does nothing.
 */
package com.priveno.xpttlib

internal object GroupSyncNoopListener: (Long) -> Unit {
    override fun invoke(value: Long) {}
}
