/*
 * Copies the selected posts' text to the clipboard as plain text after clearing the selection.
 */
package com.priveno.messaging.chat.post.ui

import android.content.ClipData
import android.content.ClipboardManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatFragment.copySelectedMessages() {
    val data = vm.getAllSelectedPostMessages()
    vm.resetSelected()
    // Empty text leaves the clipboard untouched, though the selection is still cleared above.
    if (data.isNotEmpty()) {
        withContext(Dispatchers.Main) {
            (ContextCompat.getSystemService(
                context!!,
                ClipboardManager::class.java
            ) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("message", data))
        }
    }
}
