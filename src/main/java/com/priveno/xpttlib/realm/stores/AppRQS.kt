/*
 * Keeps one `App` settings row, chosen by the appId given at construction. `getMainApp` hands out
 * an unmanaged copy and creates and saves a default row the first time. Each setter loads that
 * copy, edits it inside a transaction and writes it back with insertOrUpdate. `getMainAppManaged`
 * returns the live row, or null, without creating anything.
 */
package com.priveno.xpttlib.realm.stores

import com.priveno.xpttlib.realm.QueryStore
import com.priveno.xpttlib.realm.entities.App
import io.realm.Realm
import io.realm.RealmList

class AppRQS : QueryStore<App> {

    /**
     * Primary key of the one row every method reads and writes.
     */
    private val appId: Int

    constructor(appId: Int, instance: Realm) : super(instance, App::class.java) {

        this.appId = appId

    }

    /**
     * Returns an unmanaged object in both branches, so changes a caller makes reach the database
     * only when written back.
     */
    fun getMainApp() : App {

        val outputApp = instance.where(App::class.java)
            .equalTo("id", appId)
            .findFirst()

        var result: App

        if(outputApp == null) { // create new

            result = App()
            result.id = appId

            // Opens its own transaction, so it is called before, not inside, another transaction
            // on instance.
            instance.executeTransaction { realm ->
                realm.insertOrUpdate(result)
            }
        }
        else {
            result = instance.copyFromRealm(outputApp)
        }

        return result
    }

    /**
     * Returns null until `getMainApp` has created the row. The result is live and tied to
     * `instance`.
     */
    fun getMainAppManaged() : App? {

        val outputApp = instance.where(App::class.java)
                .equalTo("id", appId)
                .findFirst()

        return outputApp
    }

    fun fillWithSignUp(token: String, socketAddress: String) : App {

        val app = this.getMainApp()

        // Editing the unmanaged copy alone stores nothing; the insertOrUpdate in this transaction
        // is what persists the new fields.
        instance.executeTransaction { realm ->
            app.appToken = token
            // Replaces any earlier services with a one-element list.
            app.appServices = RealmList("ptt")
            app.socketAddress = socketAddress
            realm.insertOrUpdate(app)
        }

        return app;
    }

    fun setAppOutputChannel(channel: String) {

        val app = this.getMainApp()
        instance.executeTransaction { realm ->
            app.appOutputChannel = channel
            // SILENT and VIBRATE force the sound channel to MUTED; any other value resets it to
            // HANDSFREE.
            if(channel == "SILENT" || channel == "VIBRATE") {
                app.soundOutputChannel = "MUTED"
            } else {
                app.soundOutputChannel = "HANDSFREE"
            }
            realm.insertOrUpdate(app)
        }
    }

    /**
     * Sets only the sound channel and leaves appOutputChannel alone; a later `setAppOutputChannel`
     * call overwrites this value.
     */
    fun setSoundOutputChannel(channel: String) {

        val app = this.getMainApp()
        instance.executeTransaction { realm ->
            app.soundOutputChannel = channel
            realm.insertOrUpdate(app)
        }
    }
}
