/*
 * Two kinds of file, image and video; PickedFile parcels them by name.
 */
package com.priveno.messaging.core.models

/**
 * The kind of a file picked or taken on the device.
 */
enum class FileType {
    Image,
    Video
}
