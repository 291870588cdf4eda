// Stand-in for the Matisse picker library, which the registry does not serve: builds a system picking
// intent and reads back its result.
package com.zhihu.matisse

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

class Matisse private constructor(internal val fragment: Fragment) {

    companion object {
        /** Starts a selection whose result is delivered to [fragment]'s onActivityResult. */
        fun from(fragment: Fragment): SelectionCreator = SelectionCreator(Matisse(fragment))

        /** The Uris that the picker returned: all picked items, or the single one. */
        fun obtainResult(data: Intent): List<Uri> {
            // Matisse reads its own result extra. This stub reads the system picker's clip data,
            // or else its single data Uri.
            val clip = data.clipData
            if (clip != null && clip.itemCount > 0) {
                return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
            }
            return listOfNotNull(data.data)
        }
    }
}
