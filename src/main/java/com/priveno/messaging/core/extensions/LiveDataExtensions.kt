/*
 * Zips two nullable LiveData sources into one by delegating to a new LiveDataHelper.
 */
package com.priveno.messaging.core.extensions

import androidx.lifecycle.LiveData
import com.priveno.messaging.core.util.LiveDataHelper

fun <T1, T2, R> LiveData<T1>?.zip(liveData: LiveData<T2>?, zipper: (T1, T2) -> R): LiveData<R> = LiveDataHelper().zip(this, liveData, zipper)
