/*
 * Lets the gallery host react when a shown fragment is tapped.
 */
package com.priveno.messaging.chat.gallery

interface IGalleryActivity {

    fun onFragmentTap()

}
