/*
 * Builds the chat's attachment pickers: photo and video capture, document picking, gallery
 * selection and map location picking. The suspend helpers first request storage plus camera or
 * read permissions through Peko and return null, or do nothing, unless the result is Granted. The
 * capture helpers also create a FileProvider-backed PickedFile, so the caller can launch the
 * intent and later find the captured file through the returned pair. The gallery helper starts
 * Matisse itself, while the location helper returns a picker intent or shows a dialog that leads
 * to location settings.
 */
package com.priveno.messaging.chat.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.MediaStore
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.location.LocationManagerCompat

import com.priveno.messaging.chat.post.ui.ChatFragment
import com.priveno.messaging.chat.post.ui.Requests
import com.priveno.messaging.core.models.PickedFile
import com.priveno.messaging.core.util.DirectoryHelper
import com.priveno.messaging.sdk.R
import com.markodevcic.peko.Peko
import com.markodevcic.peko.PermissionResult
import com.schibstedspain.leku.LocationPickerActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine

suspend fun takePhoto(activity: Activity): Pair<Intent, PickedFile>? {
    val result = Peko.requestPermissionsAsync(
        activity,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.CAMERA
    )

    if (result is PermissionResult.Granted) {
        // A null result here also comes from failing to create the file or its URI, so null does
        // not only mean that a permission was refused.
        val file = createPickedFile(activity, ".jpg", "image/jpeg") ?: return null
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            // The output URI is only attached when some app can handle the capture action, but the
            // pair is returned in either case.
            if (resolveActivity(activity.packageManager) != null) {
                putExtra(MediaStore.EXTRA_OUTPUT, file.uri)
            }
        }
        return Pair(intent, file)
    }
    return null
}

suspend fun recordVideo(activity: Activity): Pair<Intent, PickedFile>? {
    val result = Peko.requestPermissionsAsync(
        activity,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.CAMERA
    )

    if (result is PermissionResult.Granted) {
        // Same flow as takePhoto, with an .mp4 file and the video capture action.
        val file = createPickedFile(activity, ".mp4", "video/mp4") ?: return null
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            if (resolveActivity(activity.packageManager) != null) {
                putExtra(MediaStore.EXTRA_OUTPUT, file.uri)
                // 0 = low quality
                putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
            }
        }
        return Pair(intent, file)
    }
    return null
}

private fun createPickedFile(activity: Activity, fileExtension: String, mimeType: String): PickedFile? {
    val file = DirectoryHelper(activity).createFile(fileExtension) ?: return null
    // The authority is the package name plus ".provider", which must match a FileProvider declared
    // for this app, or getUriForFile throws.
    val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file)
    // PickedFile gets the file name, the content URI, null, the MIME type and the absolute path,
    // in that order.
    return if (uri != null) PickedFile(file.name, uri, null, mimeType, file.absolutePath) else null
}

suspend fun pickFile(activity: Activity): Intent? {
    val result = Peko.requestPermissionsAsync(
        activity,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE
    )

    if (result is PermissionResult.Granted) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            // Filter to only show results that can be "opened", such as a
            // file (as opposed to a list of contacts or timezones)
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        return intent
    }
    return null
}

/**
 * Returns nothing: Matisse delivers the selection to the fragment's result callback under
 * Requests.GalleryPicker.ordinal, and a refused permission ends the call silently.
 */
suspend fun pickFromGallery(activity: Activity, fragment: ChatFragment) {
    val result = Peko.requestPermissionsAsync(
        activity,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE
    )

    if (result is PermissionResult.Granted) {
        Matisse.from(fragment)
            .choose(MimeType.ofAll())
            .theme(R.style.MatisseCustom)
            .countable(false)
            .maxSelectable(1)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .forResult(Requests.GalleryPicker.ordinal)
    }
}

/**
 * Not suspending and asks for no permission; it only checks whether device location is switched
 * on.
 */
fun pickLocation(activity: Activity): Intent? {
    if (isLocationEnabled(activity)) {
        return startLocationPicker(activity)
    } else {
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.dialog_location_disabled_title))
            .setMessage(activity.getString(R.string.dialog_location_disabled_message))
            .setPositiveButton(android.R.string.yes) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        // Null means no picker intent was built; the dialog's positive button opens the location
        // source settings instead.
        return null
    }
}

private fun isLocationEnabled(context: Context): Boolean {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return LocationManagerCompat.isLocationEnabled(locationManager)
}

/**
 * Uses the app's maps key string resource for geolocation, enables places and time zone lookups,
 * and hides the zip code, satellite view, voice search and unnamed roads.
 */
private fun startLocationPicker(context: Context): Intent {
    return LocationPickerActivity.Builder()
        .withGeolocApiKey(context.getString(R.string.google_maps_key))
        .withDefaultLocaleSearchZone()
        .withZipCodeHidden()
        .withSatelliteViewHidden()
        .withGooglePlacesEnabled()
        .withGoogleTimeZoneEnabled()
        .withVoiceSearchHidden()
        .withUnnamedRoadHidden()
        .build(context)
}
