// Stand-in for the Leku location picker, which the registry does not serve: a small screen where the
// user chooses a point (starting at the last known location) and that returns its latitude,
// longitude and address, the address looked up with the device's Geocoder.
package com.schibstedspain.leku

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

class LocationPickerActivity : Activity() {

    private lateinit var latitude: EditText
    private lateinit var longitude: EditText
    private lateinit var address: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val number = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        latitude = EditText(this).apply { hint = "Latitude"; inputType = number }
        longitude = EditText(this).apply { hint = "Longitude"; inputType = number }
        address = EditText(this).apply { hint = "Address" }
        val choose = Button(this).apply { setText(android.R.string.ok); setOnClickListener { choose() } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(latitude, longitude, address, choose).forEach { addView(it) }
        })
        if (savedInstanceState == null) {
            lastKnownLocation()?.let {
                latitude.setText(it.latitude.toString())
                longitude.setText(it.longitude.toString())
            }
        }
    }

    private fun lastKnownLocation(): Location? {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }

    private fun choose() {
        val lat = latitude.text.toString().toDoubleOrNull()?.takeIf { it in -90.0..90.0 }
        val lon = longitude.text.toString().toDoubleOrNull()?.takeIf { it in -180.0..180.0 }
        if (lat == null) latitude.error = "-90 .. 90"
        if (lon == null) longitude.error = "-180 .. 180"
        if (lat == null || lon == null) return
        val typed = address.text.toString().trim().takeIf { it.isNotEmpty() }
        if (typed != null) {
            finishWith(lat, lon, typed)
            return
        }
        // Geocoder blocks on the network, so the address is looked up off the main thread.
        Thread {
            val found = lookUpAddress(lat, lon)
            runOnUiThread { finishWith(lat, lon, found) }
        }.start()
    }

    @Suppress("DEPRECATION")
    private fun lookUpAddress(lat: Double, lon: Double): String? {
        if (!Geocoder.isPresent()) return null
        val found = try {
            Geocoder(this).getFromLocation(lat, lon, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        } ?: return null
        var text = (0..found.maxAddressLineIndex).joinToString(", ") { found.getAddressLine(it) }
        val zip = found.postalCode
        if (intent.getBooleanExtra(EXTRA_ZIP_CODE_HIDDEN, false) && !zip.isNullOrEmpty()) {
            text = text.replace(zip, "").replace(Regex(" {2,}"), " ").trim()
        }
        return text.takeIf { it.isNotEmpty() }
    }

    private fun finishWith(lat: Double, lon: Double, addressText: String?) {
        setResult(RESULT_OK, Intent().apply {
            putExtra(LATITUDE, lat)
            putExtra(LONGITUDE, lon)
            putExtra(LOCATION_ADDRESS, addressText)
        })
        finish()
    }

    /** Builds the intent that opens the picker. */
    class Builder {
        private var zipCodeHidden = false

        /** Leaves the postal code out of the returned address. */
        fun withZipCodeHidden(): Builder = apply { zipCodeHidden = true }

        // The stand-in has no map, satellite view or search (voice, Places, search zone), and it
        // looks addresses up with the device's Geocoder instead of Google's web services (key, time
        // zone): these switch parts that it does not have.
        fun withGeolocApiKey(apiKey: String): Builder = this

        fun withDefaultLocaleSearchZone(): Builder = this

        fun withSatelliteViewHidden(): Builder = this

        fun withGooglePlacesEnabled(): Builder = this

        fun withGoogleTimeZoneEnabled(): Builder = this

        fun withVoiceSearchHidden(): Builder = this

        fun withUnnamedRoadHidden(): Builder = this

        fun build(context: Context): Intent = Intent(context, LocationPickerActivity::class.java)
            .putExtra(EXTRA_ZIP_CODE_HIDDEN, zipCodeHidden)
    }

    private companion object {
        // result extras, read by the caller under these names
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        /**
         * Leku publishes its result keys as public constants and also returns a postal code and an
         * Address object. Here the keys are private, and only latitude, longitude and the address
         * text come back.
         */
        const val LOCATION_ADDRESS = "location_address"
        const val EXTRA_ZIP_CODE_HIDDEN = "zip_code_hidden"
    }
}
