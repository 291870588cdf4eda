/*
 * Wraps a LiveData query so that observers see a loading state before its values.
 */
package com.priveno.messaging.core.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map

/**
 * Emits LOADING, then every value of the database query as SUCCESS.
 */
fun <T> resultLiveData(dbQuery: () -> LiveData<T>): LiveData<Result<T>> = liveData {
    emit(Result.loading())
    // emitSource keeps forwarding each later value of the query as a success while the result is
    // observed.
    emitSource(dbQuery().map { Result.success(it) })
}
