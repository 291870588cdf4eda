/*
 * Realm entity storing app-wide state under an integer primary key: output channel choices,
 * connection details, the enabled services, and counters for pending requests and missed calls.
 */
package com.priveno.xpttlib.realm.entities

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class App : RealmObject() {
  
  var appOutputChannel: String? = EnumOutputChannels.NORMAL.name
  var phoneRingerMode: String? = null
  var soundOutputChannel: String? = EnumOutputChannels.HANDSFREE.name
  var socketAddress: String? = null
  var appToken: String? = null
  /**
   * New records start with video, ptt and audio services enabled.
   */
  var appServices: RealmList<String> = RealmList(
    EnumAppServices.video.name,
    EnumAppServices.ptt.name,
    EnumAppServices.audio.name)
  var requestWaitingUserCount : Long = 0
  var responseWaitingUserCount : Long = 0
  var requestWaitingGroupCount : Long = 0
  var responseWaitingGroupCount : Long = 0
  var missedCallCount: Long = 0
  var isTakipNotificationCount: Int=0
  var internetConnectionType : String? = null
  /**
   * insertOrUpdate matches existing rows by this id.
   */
  @PrimaryKey
  var id: Int = 0

  override fun toString(): String {
    return super.toString()
  }

}
