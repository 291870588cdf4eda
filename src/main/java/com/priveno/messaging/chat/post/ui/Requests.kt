/*
 * Enumerates three request kinds, one each for gallery, file and location pickers.
 */
package com.priveno.messaging.chat.post.ui

enum class Requests {
    GalleryPicker,
    FilePicker,
    LocationPicker
}
