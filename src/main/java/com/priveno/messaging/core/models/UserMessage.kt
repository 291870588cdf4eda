/*
 * Holds one chat message with its sender's name and optional icon, and builds a Person for
 * notification styles from that sender; the icon bitmap is attached only when set.
 */
package com.priveno.messaging.core.models

import android.graphics.Bitmap
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat

data class UserMessage(
    val id: String,
    val name: String,
    val iconUrl: String?,
    val message: String,
    val timestamp: Long,
    var icon: Bitmap? = null,
) {
    fun getPerson(): Person {
        return Person.Builder().setName(name).apply {
            icon?.let {
                setIcon(IconCompat.createWithBitmap(it))
            }
        }.build()
    }
}
