/*
 * Adds containment and capitalization helpers for strings.
 */
package com.priveno.messaging.core.extensions

import java.util.Locale

fun String.has(anotherString: String): Boolean {
    return this.contains(anotherString)
}

/**
 * Uppercases the first character and lowercases the rest, so "hELLO" becomes "Hello".
 */
fun String.toCamelCase(): String = this.substring(0, 1).toUpperCase(Locale.getDefault()) + this.substring(1).toLowerCase(Locale.getDefault())
