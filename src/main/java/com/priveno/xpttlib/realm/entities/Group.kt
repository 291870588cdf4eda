/*
 * Persists one group as a Realm object. Its getter/setter pairs wrap public @JvmField properties,
 * so the accessors and the fields read and write the same stored value. Instances start from the
 * no-argument constructor, whose init block replaces several field defaults. The two secondary
 * constructors then fill id and groupData, while fromGroupData copies values from a GroupData and
 * attaches a new Picture. The talk mode is kept as an Int code in type and converted to and from
 * the TYPE enum by getType and setType.
 */
package com.priveno.xpttlib.realm.entities

import com.priveno.xpttlib.entities.GroupData
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.UUID

/**
 * Declared open with a no-argument primary constructor, which Realm needs in order to subclass the
 * model and create instances itself.
 */
@RealmClass
open class Group() : RealmObject() {

    fun getId(): String? {
        return id
    }

    fun setId(id: String?) {
        this.id = id
    }
    fun getGroupData(): String? {
        return groupData
    }

    fun setGroupData(groupData: String?) {
        this.groupData = groupData
    }

    fun getGroupName(): String? {
        return groupName
    }

    /**
     * Takes a non-null String, unlike most setters here, so a null name cannot be stored through
     * this accessor; the field itself stays nullable.
     */
    fun setGroupName(name: String) {
        groupName = name
    }

    fun getGroupNameIndex(): String? {
        return groupNameIndex
    }

    fun setGroupNameIndex(name: String?) {
        groupNameIndex = name
    }

    fun isFavorited(): Boolean {
        return isFavorited
    }

    fun setFavorited(isFavorited: Boolean) {
        this.isFavorited = isFavorited
    }

    fun isDefault(): Boolean {
        return isDefault
    }

    fun setDefault(isDefault: Boolean) {
        this.isDefault = isDefault
    }

    fun getVolumeLevel(): Int {
        return volumeLevel
    }

    fun setVolumeLevel(volumeLevel: Int) {
        this.volumeLevel = volumeLevel
    }

    fun getUserGroupRole(): Int {
        return userGroupRole
    }

    fun setUserGroupRole(userGroupRole: Int) {
        this.userGroupRole = userGroupRole
    }

    fun getUserMode(): String? {
        return userMode
    }

    fun setUserMode(userMode: String) {
        this.userMode = userMode
    }

    fun getPicture(): Picture? {
        return picture
    }

    fun setPicture(picture: Picture?) {
        this.picture = picture
    }

    fun getPictureUri(): String? {
        return pictureUri
    }

    fun setPictureUri(path: String?) {
        pictureUri = path
    }

    fun getGroupIsMute(): Boolean {
        return groupIsMute
    }

    fun setGroupIsMute(mute: Boolean) {
        groupIsMute = mute
    }

    fun isRequestWaiting(): Boolean {
        return isRequestWaiting
    }

    fun setRequestWaiting(isRequestWaiting: Boolean) {
        this.isRequestWaiting = isRequestWaiting
    }

    fun isResponseWaiting(): Boolean {
        return isResponseWaiting
    }

    fun setResponseWaiting(isResponseWaiting: Boolean) {
        this.isResponseWaiting = isResponseWaiting
    }

    fun getGroupOnlineCount(): Int {
        return groupOnlineCount
    }

    fun setGroupOnlineCount(count: Int) {
        groupOnlineCount = count
    }

    fun isPasswordRequired(): Boolean {
        return isPasswordRequired
    }

    fun setPasswordRequired(required: Boolean) {
        isPasswordRequired = required
    }

    fun getDescription(): String? {
        return description
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    fun getCreatorId(): String? {
        return creatorId
    }

    fun setCreatorId(creatorId: String?) {
        this.creatorId = creatorId
    }

    fun getVoiceNoteId(): String? {
        return voiceNoteId
    }

    fun setVoiceNoteId(voiceNoteId: String?) {
        this.voiceNoteId = voiceNoteId
    }

    fun getGroupTalkType(): String? {
        return groupTalkType
    }

    fun setGroupTalkType(groupTalkType: String?) {
        this.groupTalkType = groupTalkType
    }

    fun getUsersCount(): Int {
        return usersCount
    }

    fun setUsersCount(usersCount: Int) {
        this.usersCount = usersCount
    }

    fun getCreatedAt(): Long {
        return createdAt
    }

    fun setCreatedAt(createdAt: Long) {
        this.createdAt = createdAt
    }

    fun getGroupInType(): Int {
        return groupInType
    }

    fun setGroupInType(groupInType: Int) {
        this.groupInType = groupInType
    }

    fun isAnonymous(): Boolean {
        return isAnonymous
    }

    fun setAnonymous(isAnonymous: Boolean) {
        this.isAnonymous = isAnonymous
    }

    fun isMember(): Boolean {
        return isMember
    }

    fun setMember(isMember: Boolean) {
        this.isMember = isMember
    }

    fun getRequestId(): String? {
        return requestId
    }

    fun setRequestId(requestId: String?) {
        this.requestId = requestId
    }

    fun isClientRequestWaiting(): Boolean {
        return isClientRequestWaiting
    }

    fun setClientRequestWaiting(isClientRequestWaiting: Boolean) {
        this.isClientRequestWaiting = isClientRequestWaiting
    }

    fun getLastCallTime(): Long {
        return lastCallTime
    }

    fun setLastCallTime(lastCallTime: Long) {
        this.lastCallTime = lastCallTime
    }

    fun getMatterMostId(): String? {
        return matterMostId
    }

    fun setMatterMostId(matterMostId: String?) {
        this.matterMostId = matterMostId
    }

    /**
     * Not null after construction, because init assigns an empty RealmList; it is null only if the
     * field is set to null directly.
     */
    fun getCallHistoryList(): RealmList<CallHistory>? {
        return callHistoryList
    }

    fun setCallHistoryList(callHistoryList: RealmList<CallHistory>) {
        this.callHistoryList = callHistoryList
    }

    // Stored codes: 1 everyone talks, 2 only admin, 3 only admin and permitted
    fun getType(): TYPE {
        // Any code outside 1..3 falls back to EVERYONE_TALKS. A fresh Group has type 0 and so
        // reads as EVERYONE_TALKS; type = 2 gives ONLY_ADMIN, and type = 7 gives EVERYONE_TALKS.
        return when (type) {
            1 -> {
                TYPE.EVERYONE_TALKS
            }
            2 -> {
                TYPE.ONLY_ADMIN
            }
            3 -> {
                TYPE.ONLY_ADMIN_AND_PERMITTED
            }
            else -> TYPE.EVERYONE_TALKS
        }
    }

    /**
     * Inverse of getType, so setType(X) followed by getType() returns X for each of the three
     * constants.
     */
    fun setType(_type: TYPE) {
        when (_type) {
            TYPE.EVERYONE_TALKS -> {
                type = 1
            }
            TYPE.ONLY_ADMIN -> {
                type = 2
            }
            TYPE.ONLY_ADMIN_AND_PERMITTED -> {
                type = 3
            }
            else -> {
                type = 1
            }
        }
    }

    /**
     * this() and the init block run first. A fresh random UUID string then becomes the primary
     * key, so two calls with the same groupData give distinct keys.
     */
    constructor(groupData: String) : this() {
        setId(UUID.randomUUID().toString())
        setGroupData(groupData)
    }

    /**
     * Keeps the caller's id as the primary key instead of generating one, so the same id always
     * yields an object with the same key.
     */
    constructor(id: String, groupData: String) : this() {
        setId(id)
        setGroupData(groupData)
    }

    override fun toString(): String {
        return super.toString()
    }

    /**
     * Realm primary key, so at most one stored Group exists per id value.
     */
    @PrimaryKey
    @JvmField var id: String? = null
    @JvmField var groupData: String? = null
    @JvmField var groupName: String? = null
    @JvmField var groupNameIndex: String? = null
    @JvmField var isFavorited = false
    @JvmField var isDefault = false
    @JvmField var volumeLevel = 0
    @JvmField var userGroupRole = 0
    @JvmField var userMode: String? = null
    @JvmField var picture: Picture? = null
    @JvmField var pictureUri: String? = null
    @JvmField var groupIsMute = false
    @JvmField var isRequestWaiting = false
    @JvmField var isResponseWaiting = false
    @JvmField var groupOnlineCount = 0
    @JvmField var isPasswordRequired = false
    @JvmField var description: String? = null
    @JvmField var creatorId: String? = null
    @JvmField var voiceNoteId: String? = null
    @JvmField var groupTalkType: String? = null
    @JvmField var usersCount = 0
    @JvmField var createdAt: Long = 0
    @JvmField var groupInType = 0
    @JvmField var isAnonymous = false
    @JvmField var isMember = false
    @JvmField var requestId: String? = null
    @JvmField var isClientRequestWaiting = false
    @JvmField var lastCallTime: Long = 0
    @JvmField var matterMostId: String? = null
    @JvmField var callHistoryList: RealmList<CallHistory>? = null
    /**
     * Raw talk-mode code read by getType and written by setType. It stays 0 until setType is
     * called.
     */
    @JvmField var type = 0

    enum class TYPE {
        EVERYONE_TALKS, ONLY_ADMIN, ONLY_ADMIN_AND_PERMITTED
    }

    companion object {

        /**
         * Starts from Group(), so the result keeps the init defaults and a null groupData. Only
         * the fields taken from gData and the isAnonymous flag are set.
         */
        fun fromGroupData(gData: GroupData, isAnonymous: Boolean): Group {
            val group = Group()
            group.setId(gData.id.toString())
            group.setGroupName(gData.groupAlias)
            // Must come after setId, because the group's id becomes the Picture's
            // message_group_query. gData.groupPictureId becomes its picture_data, while the
            // Picture gets its own random UUID key and is_selfie 0.
            group.setPicture(Picture(group.getId().toString(), gData.groupPictureId, 0))
            group.setPasswordRequired(gData.hasPassword)
            group.setDescription(gData.groupDescription)
            group.setCreatorId(gData.groupCreatorId)
            group.setGroupTalkType(gData.groupTalkType)
            group.setUsersCount(gData.userCount)
            group.setGroupInType(gData.groupType)
            group.setAnonymous(isAnonymous)
            return group
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, and this block comes
     * after the fields, so its values replace their initializers. groupName and userMode become
     * empty strings instead of null, volumeLevel becomes 100, userGroupRole 60, groupInType 1,
     * isMember true, and callHistoryList an empty RealmList. Secondary-constructor bodies run
     * after this block, so their assignments win.
     */
    init {
        groupName = ""
        volumeLevel = 100
        userGroupRole = 60
        userMode = ""
        groupInType = 1
        isMember = true
        callHistoryList = RealmList()
    }
}
