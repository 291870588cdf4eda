/*
 * Builds list-row view models for users from several sources: stored User records, search results,
 * the local Profile and group-member API entries. It also maps numeric status codes to enum states
 * and to label, color and icon resource ids. The class is its own DiffUtil.ItemCallback, so one
 * instance can be given to a list adapter to compare models. Each factory fills only the fields
 * its source provides, and the rest keep their declared defaults, e.g. status OFFLINE, role USER
 * and isAnonymous true.
 */
package com.priveno.xpttlib.module.models

import androidx.recyclerview.widget.DiffUtil
import com.priveno.xpttlib.api.ApiReturnEntities
import com.priveno.xpttlib.entities.SearchUserInfo
import com.priveno.xpttlib.module.R
import com.priveno.xpttlib.realm.entities.Profile
import com.priveno.xpttlib.realm.entities.User

class UserModel: DiffUtil.ItemCallback<UserModel>() {
    /**
     * OUT_PENDING and IN_PENDING have no numeric code. convertFromStatus maps them, like OFFLINE,
     * to 4, and the label, color and icon lookups fall back to offline values for them.
     */
    enum class UserStatus {
        ONLINE, BUSY, HEADPHONE, OFFLINE, OUT_PENDING, IN_PENDING
    }

    var status = UserStatus.OFFLINE

    enum class UserRole {
        CREATOR, ADMIN, MANAGER, USER
    }

    var role = UserRole.USER
    var name: String? = null
    var email: String? = null
    var id: String? = null
    var formattedPhone: String? = null
    var subtitle: String? = null
    var isFavourited = false
    var isRequestWaiting = false
    var isResponseWaiting = false
    var isFriend = false
    var isDefault = false
    var isMe = false
    var isAnonymous = true
    var photo: PhotoModel? = null
    var pictureUri: String? = null
    var phone: String? = null
    var gsm: String? = null
    var longitude = 0.0
    var latitude = 0.0
    var distance = 0.0
    var userObj: User? = null
    /**
     * Raw role number from the group API, stored as given; fromGroupUser still leaves role at
     * USER.
     */
    var userGroupRole = 0
    var matterMostId: String? = null

    companion object {
        fun fromUser(user: User?): UserModel? {
            if (user == null) return null
            val model = UserModel()
            model.id = user.id
            model.name = user.name
            // The pending flags override the stored status code, through the three-argument
            // convertToStatus.
            model.status = convertToStatus(user.userStatus, user.isRequestWaiting, user.isResponseWaiting)
            // An empty or null department gives just the title; String.format renders a null title
            // as the text "null".
            model.subtitle = getSubtitle(user.userDepartment, user.userTitle)
            model.email = "..."
            // The same GSM number fills gsm, phone and formattedPhone, with no formatting applied.
            model.gsm = user.gsmNumber
            model.phone = user.gsmNumber
            model.formattedPhone = user.gsmNumber
            model.isFavourited = user.isFavourited
            model.isRequestWaiting = user.isRequestWaiting
            model.isResponseWaiting = user.isResponseWaiting
            model.isDefault = user.isDefault
            model.isFriend = user.isFriend
            model.isAnonymous = user!!.isAnonymous
            model.matterMostId = user!!.matterMostId
            model.userObj = user
            // When the user has no picture, pictureUri stays null; photo is not set on this path.
            if (user!!.picture != null){
                model.pictureUri = user.picture?.picture_data
            }
            return model
        }

        /**
         * fromUser returns null only for null input, so this throws NullPointerException only if a
         * null element reaches the list, e.g. from a Java caller.
         */
        fun fromUserList(userList: List<User>): List<UserModel> {
            val list: MutableList<UserModel> = ArrayList<UserModel>()
            for (user in userList) list.add(fromUser(user)
                    ?: throw NullPointerException())
            return list
        }

        fun fromSearchUserInfo(userInfo: SearchUserInfo?): UserModel? {
            if (userInfo == null) return null
            val model = UserModel()
            // The id is turned into text so it compares with the string ids used by
            // areItemsTheSame.
            model.id = userInfo.id.toString()
            model.name = userInfo.userAlias
            model.subtitle = userInfo.userTitle
            val userPictureId: String = userInfo.userPictureId
            val userPictureUrl: String = userInfo.userPictureUrl
            model.photo = PhotoModel(userPictureId, userPictureUrl)
            model.phone = userInfo.gsmNumber
            // Falls back to the GSM number so the row still has a label when the alias is missing.
            if (model.name == null) {
                model.name = userInfo.gsmNumber
            }
            return model
        }

        fun fromProfile(profile: Profile): UserModel {
            val model = UserModel()
            model.name = "Siz"
            model.id = profile.id
            model.subtitle = profile.title
            model.photo = if (profile.picture != null) PhotoModel((profile.picture!!)!!) else null
            model.pictureUri = profile.pictureUri
            model.matterMostId = profile.matterMostUserId
            return model
        }

        /**
         * Codes 1, 2 and 3 give ONLINE, HEADPHONE and BUSY; any other value, including 0 and 4,
         * gives OFFLINE.
         */
        fun convertToStatus(status: Int): UserStatus {
            when (status) {
                1 -> return UserStatus.ONLINE
                2 -> return UserStatus.HEADPHONE
                3 -> return UserStatus.BUSY
            }
            return UserStatus.OFFLINE
        }

        /**
         * convertToStatus reads 4 back as OFFLINE, so a pending state comes back as OFFLINE after
         * a round trip.
         */
        fun convertFromStatus(status: UserStatus): Int {
            when (status) {
                UserStatus.ONLINE -> return 1
                UserStatus.HEADPHONE -> return 2
                UserStatus.BUSY -> return 3
                else -> {}
            }
            return 4
        }

        // Pending request states override the reported status
        fun convertToStatus(status: Int, isRequestWaiting: Boolean, isResponseWaiting: Boolean): UserStatus {
            // A waiting request beats a waiting response: status 1 with both flags true gives
            // OUT_PENDING, and status 3 with only isResponseWaiting gives IN_PENDING.
            var userStatus = convertToStatus(status)
            if (isRequestWaiting) userStatus = UserStatus.OUT_PENDING else if (isResponseWaiting) userStatus = UserStatus.IN_PENDING
            return userStatus
        }

        fun getSubtitle(department: String?, title: String?): String {
            return if (department != null && department.length > 0) String.format("%s / %s",
                    department,
                    title) else String.format("%s", title)
        }

        /**
         * The argument is cast unchecked to GroupUser, so any other type throws
         * ClassCastException. The id comes from the GSM number, so areItemsTheSame matches group
         * members by that number.
         */
        fun <T> fromGroupUser(userInfo: T): UserModel {
            val user = userInfo as ApiReturnEntities.GroupUser
            val model = UserModel()
            model.id = user.gsmNumber
            model.gsm = user.gsmNumber
            model.name = user.userAlias
            model.subtitle = user.userTitle
            model.pictureUri = user.pictureUrl
            model.userGroupRole = user.userGroupRole
            when (user.userGroupRole) {
            }
            model.role = UserRole.USER
            // Uses the same code table as convertToStatus(Int), written inline.
            when (user.lastStatus) {
                1 -> model.status = UserStatus.ONLINE
                2 -> model.status = UserStatus.HEADPHONE
                3 -> model.status = UserStatus.BUSY
                else -> model.status = UserStatus.OFFLINE
            }
            if (model.name == null) model.name = user.gsmNumber
            return model
        }

        /**
         * Pending states fall into the else branch and show the offline label.
         */
        fun getUserStatusText(userStatus: UserStatus): String {
            when (userStatus) {
                UserStatus.ONLINE -> return "Çevrimiçi"
                UserStatus.BUSY -> return "Meşgul"
                UserStatus.HEADPHONE -> return "Kulaklık"
                UserStatus.OFFLINE -> return "Çevrimdışı"
                else -> return "Çevrimdışı"
            }
        }

        fun getUserStatusColor(userStatus: UserStatus): Int {
            when (userStatus) {
                UserStatus.ONLINE -> return R.color.availableColor
                UserStatus.BUSY -> return R.color.busyColor
                // HEADPHONE shares the available color with ONLINE, unlike its icon, which is
                // distinct.
                UserStatus.HEADPHONE -> return R.color.availableColor
                UserStatus.OFFLINE -> return R.color.offlineColor
                else -> return R.color.offlineColor
            }
        }

        fun getUserStatusIcon(userStatus: UserStatus): Int {
            when (userStatus) {
                UserStatus.ONLINE -> return R.drawable.ic_status_online_mini
                UserStatus.BUSY -> return R.drawable.ic_status_busy_mini
                UserStatus.HEADPHONE -> return R.drawable.ic_status_headphone_mini
                UserStatus.OFFLINE -> return R.drawable.ic_status_offline_mini
                else -> return R.drawable.ic_status_offline_mini
            }
        }
    }

    /**
     * Identity is decided by id alone, so two models that both have a null id count as the same
     * item.
     */
    override fun areItemsTheSame(oldItem: UserModel, newItem: UserModel): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Only id, status and pictureUri are compared, so a change to name, subtitle or photo alone is
     * not reported as changed content.
     */
    override fun areContentsTheSame(oldItem: UserModel, newItem: UserModel): Boolean {
        return (newItem.id == oldItem.id
                && newItem.status == oldItem.status
                && newItem.pictureUri == oldItem.pictureUri)
    }
}
