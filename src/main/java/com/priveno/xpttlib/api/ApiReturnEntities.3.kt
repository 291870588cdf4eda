package com.priveno.xpttlib.api

import com.google.gson.annotations.SerializedName

class ApiReturnEntities {
    
    data class SyncGroupCounts(@SerializedName("rqc") val requestCode: Int,
                               @SerializedName("group_count") val groupList: List<Any>)
    /**
     * list is nullable, so a response without the key leaves it null rather than an empty list.
     */
    data class CallHistoryData(val list: List<Call>?)
    data class SyncCallHistory(@SerializedName("rqc") val requestCode: Int,
                               @SerializedName("code") val statusCode: String,
                               @SerializedName("call") val data: CallHistoryData)
    data class User(@SerializedName("ng") val id: String,
                    val gsmNumber: String,
                    @SerializedName("na") val name: String,
                    @SerializedName("sd") val status: Int,
                    @SerializedName("irqw") val isRequestWaiting: Boolean,
                    @SerializedName("irsw") val isResponseWaiting: Boolean,
                    @SerializedName("ut") val title: String,
                    @SerializedName("dp") val department: String,
                    @SerializedName("iau") val isAnonymous: Boolean,
                    @SerializedName("hp") val hasPicture: Boolean,
                    @SerializedName("pt") val pictureUrl: String,
                    @SerializedName("lsd") val lastSyncDate: Long,
                    @SerializedName("mid") val matterMostId: String)
    /**
     * Unlike User, the id here is numeric and the keys are long snake_case names.
     */
    data class UserData(@SerializedName("id") val id: Int,
                        @SerializedName("user_alias") val userAlias: String,
                        @SerializedName("user_title") val userTitle: String,
                        @SerializedName("gsm_number") val gsmNumber: String,
                        @SerializedName("department_name") val departmentName: String,
                        @SerializedName("has_picture") val hasPicture: Boolean,
                        @SerializedName("user_picture_id") val userPictureId: String)
    data class GetUserData(@SerializedName("rqc") val requestCode: Int,
                           @SerializedName("code") val statusCode: String,
                           val data: UserData)
    
}
