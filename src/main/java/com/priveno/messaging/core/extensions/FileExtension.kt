package com.priveno.messaging.core.extensions

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import kotlin.io.extension

/**
 * Get a extended File
 */
operator fun File?.plus(directory: String): File { return File((this?.absolutePath ?: "") + File.separator + directory) }

/**
 * Method for converting a [File] to an [Uri] through the app's FileProvider.
 *
 * @param context The [Context]
 *
 * @return The [Uri] from the [File]
 */
fun File.toUri(context: Context): Uri {
    // The authority must match the provider declared in the manifest as "<packageName>.provider",
    // or this throws.
    return FileProvider.getUriForFile(context, "${context.packageName}.provider", this)
}

val File.mimeType: String?
    get() = MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.extension)
