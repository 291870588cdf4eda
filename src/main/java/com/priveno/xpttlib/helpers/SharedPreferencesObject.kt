/*
 * Stores the selected PTT target and the user profile as Gson JSON strings in one private
 * SharedPreferences store, and rebuilds the objects on each read. initialize must run first: until
 * then the store is null, so reads return empty defaults and writes are dropped.
 */
package com.priveno.xpttlib.helpers

import android.content.Context
import android.content.SharedPreferences
import com.priveno.xpttlib.XPttModule
import com.priveno.xpttlib.constants.ModuleDataClass
import com.priveno.xpttlib.module.models.PttTargetModel
import com.google.gson.Gson

object SharedPreferencesObject {
    private var sharedPreferences: SharedPreferences? = null


    fun initialize(context: Context) {
        sharedPreferences =
            context.getSharedPreferences("turk_telekom_dijitalsaha", Context.MODE_PRIVATE)
    }

    fun getSelectedPttTarget(): PttTargetModel {
        // The value is written from a PttTargetModel but read as PttTargetPreferencesData, so Gson
        // relies on the two sharing field names.
        val pttTargetData: String? = sharedPreferences?.getString("targetU", null)
        val pttTargetModel: PttTargetModel
        pttTargetModel = if (pttTargetData != null) {
            val gson = Gson()
            val pttTarget = gson.fromJson(
                pttTargetData, ModuleDataClass.PttTargetPreferencesData::class.java
            )
            PttTargetModel.fromPttTargetPrefObject(pttTarget)
        } else {
            // A missing value or an uninitialized store gives a default PttTargetModel.
            PttTargetModel()
        }
        return pttTargetModel
    }

    fun setSelectedPttTarget(pttTarget: PttTargetModel?) {
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        val gsonData: String? =
            if (pttTarget != null) Gson().toJson(pttTarget) else null

        editor?.putString("targetU", gsonData)
        // apply persists asynchronously, but later reads through this store see the change
        // immediately.
        editor?.apply()
        XPttModule.logE("Ptt Target set to shared preferences: $gsonData")
    }

    var profile: ModuleDataClass.ProfilePreferencesData
        /**
         * JvmName gives Java callers profile() for both accessors, because the default getProfile
         * and setProfile names would clash with the explicit functions below.
         */
        @JvmName("profile") get() = getProfile()
        @JvmName("profile") set(value) = setProfile(value)

    fun getProfile(): ModuleDataClass.ProfilePreferencesData {
        val profileObjectData: String? = sharedPreferences?.getString("profile", null)

        var profileObject =
            ModuleDataClass.ProfilePreferencesData(null, null, null, null)

        if (profileObjectData != null) {
            val gson = Gson()
            profileObject =
                gson.fromJson(
                    profileObjectData,
                    ModuleDataClass.ProfilePreferencesData::class.java
                )
        }

        return profileObject
    }

    fun setProfile(profileObject: ModuleDataClass.ProfilePreferencesData) {
        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()
        val gsonData: String? =
            Gson().toJson(profileObject)

        editor?.putString("profile", gsonData)
        editor?.apply()
        XPttModule.logD("Profile changes setted to shared preferences: $gsonData")
    }


}
