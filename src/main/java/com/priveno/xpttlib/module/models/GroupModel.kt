/*
 * Holds a flat, mutable view of a stored Group for list display, and also acts as the DiffUtil
 * callback that compares two such views. The companion's fromGroup copies fields one by one from
 * the entity, renaming several on the way, and fromGroupList applies it to each entity in order.
 * The picture fields are filled only when the entity has a picture, so both stay null otherwise. A
 * separate helper turns an epoch-millisecond timestamp into text in the device locale.
 */
package com.priveno.xpttlib.module.models

import androidx.recyclerview.widget.DiffUtil
import com.priveno.xpttlib.realm.entities.Group
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each instance carries data and can also serve as the item callback; the callback methods read
 * only their two arguments, never the receiver's own fields.
 */
class GroupModel() : DiffUtil.ItemCallback<GroupModel>() {
    var id: String? = null
    var title: String? = null
    var usersCount: Int = 0
    var isSilenced: Boolean = false
    var isFavourited: Boolean = false
    var isDefault: Boolean = false
    var isRequestWaiting: Boolean = false
    var isResponseWaiting: Boolean = false
    var volumeLevel: Int = 100
    var userGroupRole: Int = 0
    var onlineUsersCount: Int = 0
    var type: Group.TYPE = Group.TYPE.EVERYONE_TALKS
    var icons:ArrayList<String> = ArrayList()
    var isPasswordRequired:Boolean = false
    var description: String? = null
    var creatorId:String? = null
    var voiceNoteId:String? = null
    var createdAt:Long = 0L
    var groupTalkType:String? = null
    var isAnonymous:Boolean = false
    var isMember:Boolean = false
    var isClientRequestWaiting:Boolean = false
    var image:PhotoModel? = null
    var pictureUri:String? = null
    var matterMostId:String?=null

    companion object{
        fun fromGroup(group: Group?):GroupModel?{
            if(group!=null){
                val groupModel = GroupModel()
                groupModel.id = group.id
                groupModel.title = group.groupName
                groupModel.usersCount = group.usersCount
                groupModel.isSilenced = group.groupIsMute
                groupModel.isFavourited = group.isFavorited
                groupModel.isDefault = group.isDefault
                groupModel.isRequestWaiting =group.isRequestWaiting
                groupModel.isResponseWaiting =group.isResponseWaiting
                groupModel.volumeLevel = group.volumeLevel
                groupModel.userGroupRole = group.userGroupRole
                groupModel.onlineUsersCount = group.groupOnlineCount
                groupModel.type = group.getType()
                groupModel.isPasswordRequired = group.isPasswordRequired
                groupModel.description = group.description
                groupModel.creatorId = group.creatorId
                groupModel.voiceNoteId = group.voiceNoteId
                groupModel.createdAt = group.createdAt
                groupModel.groupTalkType = group.groupTalkType
                groupModel.isAnonymous = group.isAnonymous
                groupModel.isMember = group.isMember
                groupModel.isClientRequestWaiting = group.isClientRequestWaiting
                groupModel.matterMostId=group.matterMostId
                // image is built only when picture_data is non-null, while pictureUri just copies
                // picture_data, so a picture without data leaves both null.
                if(group.picture!=null){
                    if(group.picture!!.picture_data!=null)
                        groupModel.image = PhotoModel(group.picture!!)
                    groupModel.pictureUri = group.picture?.picture_data
                }

                return groupModel
            }
            return null
        }

        fun fromGroupList(groupList: List<Group>): List<GroupModel> {
            val returnValue = ArrayList<GroupModel>()
            for(item in groupList){
                // fromGroup returns null only for a null argument, and the list holds non-null
                // Group values, so this assertion holds for every element.
                returnValue.add(fromGroup(item)!!)
            }
            return returnValue
        }

        fun getFormattedDateForProfile(timestamp: Long?, format: String): String {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            // A null timestamp throws here; otherwise it is read as milliseconds since the epoch,
            // so 0 formats as the epoch instant in the default time zone.
            val netDate = Date(timestamp!!)
            val dateHour = sdf.format(netDate)
            return dateHour

        }
    }

    constructor(groupTitle: String) : this() {
        title=groupTitle
    }

    override fun areItemsTheSame(oldItem: GroupModel, newItem: GroupModel): Boolean {
        return oldItem.id == newItem.id
    }
    /**
     * Rows with equal ids count as unchanged unless anonymity or the online count differs; edits
     * to other fields such as title do not by themselves mark the row as changed.
     */
    override fun areContentsTheSame(oldItem: GroupModel, newItem: GroupModel): Boolean {
        return (oldItem.id == newItem.id
                && oldItem.isAnonymous == newItem.isAnonymous
                && oldItem.onlineUsersCount == newItem.onlineUsersCount)
    }

}
