// Stand-in for the Matisse picker library, which the registry does not serve: collects the choices
// and starts the system picker (ACTION_GET_CONTENT) for the chosen mime types.
package com.zhihu.matisse

import android.content.Intent
import androidx.annotation.StyleRes
import com.zhihu.matisse.engine.impl.GlideEngine

class SelectionCreator internal constructor(private val matisse: Matisse) {

    private var mimeTypes: Set<MimeType> = MimeType.ofAll()
    private var maxSelectable = 1

    fun choose(mimeTypes: Set<MimeType>): SelectionCreator = apply { this.mimeTypes = mimeTypes }

    fun maxSelectable(maxSelectable: Int): SelectionCreator = apply { this.maxSelectable = maxSelectable }

    // The system picker draws its own grid, with its own theme, numbering and thumbnails, so these
    // choices of Matisse's own grid have nothing to set here.
    fun theme(@StyleRes themeId: Int): SelectionCreator = this

    fun countable(countable: Boolean): SelectionCreator = this

    fun thumbnailScale(scale: Float): SelectionCreator = this

    fun imageEngine(imageEngine: GlideEngine): SelectionCreator = this

    /** Opens the picker; the fragment gets the result under [requestCode]. */
    fun forResult(requestCode: Int) {
        val types = mimeTypes.map { it.mimeType }.toTypedArray()
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = types.singleOrNull() ?: "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, types)
            // Matisse stops the user at maxSelectable items. The system picker allows any number
            // once multiple selection is on.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1)
        }
        matisse.fragment.startActivityForResult(intent, requestCode)
    }
}
