/*
 * Singleton Runnable whose run method returns immediately without any effect.
 */
package com.priveno.xpttlib

internal object EmptyRunnable : Runnable {
    override fun run() {
    }

}
