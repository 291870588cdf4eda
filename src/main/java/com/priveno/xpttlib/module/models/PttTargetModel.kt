/*
 * Describes who a push-to-talk action is aimed at, either a single user or a group, built from a
 * user model, a group model or saved preference data. Each factory copies id, name and picture and
 * fills label differently.
 */
package com.priveno.xpttlib.module.models

import com.priveno.xpttlib.constants.ModuleDataClass

class PttTargetModel{
    var id:String? = null
    var name:String? = null
    var label:String? = null
    var pictureUri:String?=null
    var type:Types = Types.USER

    enum class Types {
        GROUP,
        USER
    }

    companion object {
        fun fromUser(user: UserModel): PttTargetModel {
            val pttTargetModel = PttTargetModel()
            pttTargetModel.id = user.id
            pttTargetModel.name = user.name
            pttTargetModel.label = user.subtitle
            pttTargetModel.pictureUri = user.pictureUri
            return pttTargetModel
        }

        fun fromGroup(group: GroupModel): PttTargetModel {
            val pttTargetModel = PttTargetModel()
            pttTargetModel.id = group.id
            pttTargetModel.name = group.title
            // For groups the label is the member count as text, so 12 members give "12".
            pttTargetModel.label = group.usersCount.toString()
            pttTargetModel.pictureUri = group.pictureUri
            pttTargetModel.type = Types.GROUP
            return pttTargetModel
        }

        fun fromPttTargetPrefObject(obj: ModuleDataClass.PttTargetPreferencesData):PttTargetModel{
            val pttTargetModel = PttTargetModel()
            pttTargetModel.id = obj.id
            pttTargetModel.name = obj.name
            pttTargetModel.label = obj.label
            pttTargetModel.pictureUri = obj.pictureUri
            // Only the exact string "GROUP" gives a group; null, "group" or any other value falls
            // back to USER.
            pttTargetModel.type = if (obj.type=="GROUP") Types.GROUP else Types.USER
            return pttTargetModel
        }
    }
}
