/*
 * The common wrapper that the data sources and live data hand to the UI. The companion builders
 * fix the status and leave the other fields null or false unless they are given.
 */
package com.priveno.messaging.core.data

/**
 * The outcome of a network or database call: its status, its data, and for errors the message,
 * whether the server answered (serverError) and the HTTP code.
 */
data class Result<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val serverError: Boolean = false,
    val code: Int? = null
) {

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        fun <T> success(data: T): Result<T> = Result(Status.SUCCESS, data, null)

        /**
         * An error may carry data alongside it. serverError and code stay false and null unless
         * the caller passes them, as getResult does for an HTTP error response.
         */
        fun <T> error(message: String?, data: T? = null, serverError: Boolean = false, code: Int? = null): Result<T> =
            Result(Status.ERROR, data, message, serverError, code)

        fun <T> loading(data: T? = null): Result<T> = Result(Status.LOADING, data, null)
    }
}
