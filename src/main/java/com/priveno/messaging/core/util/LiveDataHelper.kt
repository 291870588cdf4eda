/*
 * Combines two optional LiveData sources into one MediatorLiveData that recomputes through zipper
 * whenever either source emits.
 */
package com.priveno.messaging.core.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

internal class LiveDataHelper {

    /**
     * Merge two [LiveData]
     */
    fun <T1, T2, R> zip(
        src1: LiveData<T1>?,
        src2: LiveData<T2>?,
        zipper: (T1, T2) -> R
    ): LiveData<R> {
        return MediatorLiveData<R>().apply {
            var lastSrc1: T1? = null
            var lastSrc2: T2? = null

            fun updateValueIfNeeded() {
                // A missing source counts as ready and passes null to zipper; a present source
                // blocks output until it delivers a non-null value, so with both sources null the
                // result is set at once.
                if ((lastSrc1 != null || src1 == null) && (lastSrc2 != null || src2 == null))
                    value = zipper(lastSrc1 as T1, lastSrc2 as T2)
            }

            if (src1 != null) {
                addSource(src1) {
                    lastSrc1 = it
                    updateValueIfNeeded()
                }
            } else updateValueIfNeeded()
            if (src2 != null) {
                addSource(src2) {
                    lastSrc2 = it
                    updateValueIfNeeded()
                }
            } else updateValueIfNeeded()
        }
    }

}
