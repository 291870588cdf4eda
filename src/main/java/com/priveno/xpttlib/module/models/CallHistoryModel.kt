/*
 * Turns stored call-history entities into row models for a RecyclerView list, and the same class
 * serves as the DiffUtil callback that compares those rows. fromCallHistory first derives a Type
 * and a CallType from the entity's user, group, outgoing and location flags. It then fills title,
 * subtitle, picture and location fields in a branch for that CallType, and finally sets user,
 * group, duration, status and time for every call. The other companion helpers map a numeric
 * status to a Status, pick the direction icon for a Status, and format a timestamp for display.
 */
package com.priveno.xpttlib.module.models

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.priveno.xpttlib.module.R
import com.priveno.xpttlib.realm.entities.CallHistory
import com.priveno.xpttlib.realm.entities.Group
import com.priveno.xpttlib.realm.entities.User
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Instances are plain mutable holders filled by fromCallHistory; any instance can also be handed
 * to DiffUtil to compare two other instances.
 */
class CallHistoryModel : DiffUtil.ItemCallback<CallHistoryModel>() {

    /**
     * Copied from the entity id and used as the only identity key in areItemsTheSame.
     */
    var id: String? = null
    var photo: PhotoModel? = null
    /**
     * Id of the user or group the row points to; stays null when the matching branch finds no user
     * or group.
     */
    var itemId: String? = null
    var pictureUri: String? = null
    var title: String? = null
    /**
     * Set to true only when the PERSON, GROUP or GROUP_LOCATION branch finds its user or group
     * missing and falls back to a fixed title.
     */
    var disabled: Boolean = false
    var isUnread: Boolean = false
    var user: User? = null
    var group: Group? = null
    /**
     * fromCallHistory always resets this to 0.
     */
    var unreadCount = 0
    var duration: String? = null
    var time: String? = null
    var callType: CallType? = null
    var type = Type.PERSON
    /**
     * Stays empty when no branch writes it, for example for an outgoing GROUP call.
     */
    var subtitle: String = ""
    /**
     * The default is overwritten by getStatus in every model built by fromCallHistory.
     */
    var status = Status.INCOMING
    /**
     * The latitude, longitude and radius fields are filled only for PERSON_OUT_LOCATION and
     * GROUP_LOCATION and otherwise stay 0.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var radius: Int = 0
    var locationTitle: String? = null

    enum class Type {
        PERSON, GROUP, CONFERENCE
    }

    enum class CallType {
        PERSON_IN_LOCATION, PERSON_OUT_LOCATION, GROUP_LOCATION, GROUP, PERSON, CONFERANCE
    }

    enum class Status {
        INCOMING, OUTGOING, MISSED
    }

    /**
     * Identity rests on id alone, so two rows whose ids are both null count as the same item.
     */
    override fun areItemsTheSame(oldItem: CallHistoryModel, newItem: CallHistoryModel): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Only the shown fields are compared, so a change in user, group, callType or the location
     * fields alone does not make DiffUtil rebind the row.
     */
    override fun areContentsTheSame(oldItem: CallHistoryModel, newItem: CallHistoryModel): Boolean {
        return oldItem.id == newItem.id && oldItem.title == newItem.title &&
                oldItem.subtitle == newItem.subtitle && oldItem.status == newItem.status &&
                oldItem.isUnread == newItem.isUnread && oldItem.time == newItem.time &&
                oldItem.duration == newItem.duration && oldItem.pictureUri == newItem.pictureUri &&
                oldItem.disabled == newItem.disabled
    }

    companion object {
        /**
         * A null entity yields null.
         */
        fun fromCallHistory(entity: CallHistory?): CallHistoryModel? {
            if (entity == null)
                return null

            val model = CallHistoryModel()

            model.type = findOutModelType(entity)
            model.callType = findOutCallType(entity)

            model.id = entity.id
            // All three conditions must hold: an entity with isUnread true and callStatus 2 stays
            // read even if it was not listened to.
            if (entity.isUnread && entity.callStatus >= 3 && !entity.isListened) {
                model.isUnread = true
            }

            if (model.callType == null)
                return null

            when (model.callType) {
                CallType.PERSON -> {
                    if (entity.user != null) {
                        model.itemId = entity.user!!.id
                        model.title = entity.user!!.name
                        model.subtitle = UserModel.getSubtitle(entity.user!!.userDepartment, entity.user!!.userTitle)
                        model.pictureUri = entity.user?.picture?.picture_data
                    } else {
                        model.title = "Dijitalsaha Kullanıcısı"
                        model.disabled = true
                    }
                }
                CallType.PERSON_OUT_LOCATION -> {
                    model.title = "Kişilerim"
                    // With locName "X" and locRadius 5 the subtitle becomes "X / 5 km"; without a
                    // name a fixed prefix takes its place.
                    if(entity.locName != null)
                        model.subtitle = entity.locName + " / " + entity.locRadius + " km"
                    else
                        model.subtitle = "Konum / " + entity.locRadius + " km"
                    model.latitude = entity.locLat
                    model.longitude = entity.locLng
                    model.radius = entity.locRadius
                    model.locationTitle = entity.locName
                }
                CallType.PERSON_IN_LOCATION -> {
                    if (entity.user != null) {
                        model.itemId = entity.user!!.id
                        model.title = entity.user!!.name
                        model.pictureUri = entity.user?.picture?.picture_data
                    }
                    if(entity.locName != null)
                        model.subtitle = entity.locName + " / " + entity.locRadius + " km"
                    else
                        model.subtitle = "Konum / " + entity.locRadius + " km"
                }
                CallType.GROUP -> {
                    if (entity.group != null) {
                        model.itemId = entity.group!!.id
                        model.title = entity.group!!.groupName
                        model.pictureUri = entity.group?.picture?.picture_data
                    } else {
                        model.title = "Dijitalsaha Grubu"
                        model.disabled = true
                    }
                    if (!entity.isOutgoing) {
                        if(entity.user != null)
                            // The double-bang on name throws if the user exists but has no name.
                            model.subtitle = entity.user!!.name!!
                        else
                            model.subtitle = "Dijitalsaha Kullanıcısı"
                    }

                    model.callType = findOutCallType(entity)
                }
                CallType.GROUP_LOCATION -> {
                    if (entity.group != null) {
                        model.itemId = entity.group!!.id
                        model.title = entity.group!!.groupName
                        model.pictureUri = entity.group?.picture?.picture_data
                    } else {
                        model.title = "Dijitalsaha Grubu"
                        model.disabled = true
                    }
                    if (!entity.isOutgoing) {
                        // An incoming call with no user leaves the subtitle as the empty default.
                        if (entity.user != null)
                            model.subtitle = entity.user!!.name!!
                    }else{
                        if(entity.locName != null)
                            model.subtitle = entity.locName + " / " + entity.locRadius + " km"
                        else
                            model.subtitle = "Konum / " + entity.locRadius + " km"
                    }

                    model.callType = findOutCallType(entity)
                    model.latitude = entity.locLat
                    model.longitude = entity.locLng
                    model.radius = entity.locRadius
                    model.locationTitle = entity.locName
                }
                else -> {
                }
            }
            // These assignments run for every call type, after the per-type branch.
            model.user = entity.user
            model.group = entity.group
            model.unreadCount = 0
            // the call's duration comes in milliseconds; the screens show it in whole seconds
            model.duration = (entity.duration / 1000).toString()
            // getStatus reads the same callStatus value that the unread check above compares
            // against 3.
            model.status = getStatus(entity.callStatus)
            // Stored as the raw string form of recordDate; no date formatting is applied here.
            model.time = entity.recordDate.toString()

            return model
        }

        /**
         * Every result goes through the double-bang, so the list keeps the input order and holds
         * one model per entity.
         */
        fun fromCallHistoryList(entities: List<CallHistory>): List<CallHistoryModel> {
            val list: MutableList<CallHistoryModel> = ArrayList()

            for (entity in entities) {
                val model = fromCallHistory(entity)
                list.add(model!!)
            }

            return list
        }

        /**
         * Maps -1 to OUTGOING and 2 to INCOMING; every other value, such as 0, 1 or 3, becomes
         * MISSED.
         */
        fun getStatus(statusNumber: Int): Status {
            return if (statusNumber == -1) Status.OUTGOING else if (statusNumber == 2) Status.INCOMING else Status.MISSED
        }

        /**
         * A group with a user, or a group on an outgoing call, gives GROUP; an incoming call that
         * has a group but no user gives PERSON.
         */
        private fun findOutModelType(entity: CallHistory): Type {
            return if ((entity.user != null && entity.group != null) || (entity.group != null && entity.isOutgoing)) Type.GROUP else Type.PERSON
        }

        // Group types 2 and 5 are never treated as group calls
        private fun findOutCallType(entity: CallHistory): CallType {
            // Group cases are tried first, then person ones. For example, groupType 1 with
            // isGroupCall, a user and isLocationCall gives GROUP_LOCATION, while the same entity
            // with groupType 5 falls through to PERSON_IN_LOCATION. CONFERANCE is never returned.
            return if (entity.groupType != 2 && entity.groupType != 5 && ((entity.isGroupCall && entity.user != null) || (entity.group != null && entity.isOutgoing)))
                if (entity.isLocationCall) CallType.GROUP_LOCATION else CallType.GROUP else if (entity.user != null && entity.isLocationCall) CallType.PERSON_IN_LOCATION else if (entity.group != null && entity.isLocationCall) CallType.PERSON_OUT_LOCATION else CallType.PERSON
        }

        /**
         * MISSED, the only Status left, reaches the else branch and gets the missed-call icon.
         */
        fun getCallDirectionalIcon(context: Context, status: Status): Drawable? {
            return when (status) {
                Status.INCOMING -> ContextCompat.getDrawable(context, R.drawable.ic_incoming_call)
                Status.OUTGOING -> ContextCompat.getDrawable(context, R.drawable.ic_outgoing_call)
                else -> ContextCompat.getDrawable(context, R.drawable.ic_missed_call)
            }
        }

        private fun FormatTimestamp(timestamp: Long, format: String): String {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.mmm'Z'")
            return simpleDateFormat.format(Date(timestamp))
        }

        /**
         * A null timestamp throws at the double-bang; a new formatter using the device's default
         * locale is built on every call.
         */
        fun getFormattedDateForList(timestamp: Long?, format: String): String {
            val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
            return simpleDateFormat.format(Date(timestamp!!))
        }
    }
}
