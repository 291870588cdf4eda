/*
 * Base for remote data sources. getResult wraps one Retrofit call into a Result, and the retrying
 * variant repeats the call inside a flow with a doubling delay. Subclasses pass a suspend lambda
 * that performs the request.
 */
package com.priveno.messaging.core.data

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import timber.log.Timber

/**
 * Turns Retrofit calls into [Result]s: a successful response with a body is SUCCESS, a response
 * with an error code is a server ERROR carrying the code, and an exception (no connection) is an
 * ERROR that is not the server's.
 */
abstract class BaseDataSource {

    protected suspend fun <T> getResult(call: suspend () -> Response<T>): Result<T> {
        try {
            val response = call()
            if (response.isSuccessful) {
                val body = response.body()
                // A successful response with no body, such as a 204, falls through to the error
                // below with serverError set.
                if (body != null) return Result.success(body)
            }
            // The message holds the HTTP code and reason, for example " 404 Not Found", and code
            // keeps the number for callers.
            return Result.error(" ${response.code()} ${response.message()}", serverError = true, code = response.code())
        } catch (e: Exception) {
            // Any exception becomes an error with serverError false, which is the only kind the
            // backoff loop retries.
            Timber.w(e)
            return Result.error(e.message ?: e.toString())
        }
    }

    /**
     * Gives the same result as getResult.
     */
    protected suspend fun <T> getResult2(call: suspend () -> Response<T>): Result<T> = getResult(call)

    /**
     * Tries the call up to [times] times, waiting twice as long after each failure that is not
     * the server's (the server's refusal is not retried), and emits the last result.
     */
    protected suspend fun <T> getResultWithExponentialBackoffStrategy(
        times: Int = 5,
        call: suspend () -> Response<T>
    ): Flow<Result<T>> = flow {
        var wait = 1000L
        var result = getResult(call)
        var tries = 1
        // With times = 5 the call runs at most five times, with waits of 1, 2, 4 and 8 seconds
        // between runs; a success or a server error ends the loop at once.
        while (result.status == Result.Status.ERROR && !result.serverError && tries < times) {
            delay(wait)
            wait *= 2
            result = getResult(call)
            tries++
        }
        // Only the final result is emitted, so collectors get exactly one value.
        emit(result)
    }
}
