// Stand-in for the esafirm ImagePicker library, which the registry does not serve: when the picker
// returns.
package com.esafirm.imagepicker.features

/**
 * Only ALL is defined here, while the library's ReturnMode also has NONE, CAMERA_ONLY and
 * GALLERY_ONLY.
 */
enum class ReturnMode {
    /** Return as soon as a picture is picked, which is what the system picker does. */
    ALL
}
