/*
 * Collects one entry per group user, each a Gson-mapped GroupUsersObj. The list starts empty,
 * grows through Add and is read back through GetList. No method removes entries or checks for
 * duplicates, so adding the same object twice stores it twice.
 */
package com.priveno.xpttlib.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupUsersResponse extends CommonHttpResponse {
    /**
     * Package-private and created when the object is built, so it is never null and starts empty.
     */
    ArrayList<GroupUsersObj> groupUsersObjs = new ArrayList<>();
    public void Add(GroupUsersObj obj){ groupUsersObjs.add(obj); }
    /**
     * Returns the field itself rather than a copy, so changes the caller makes to the returned
     * list show up in this response.
     */
    public ArrayList<GroupUsersObj> GetList(){ return groupUsersObjs; }

    /**
     * A non-static inner class, so Java code creating one needs an enclosing response instance, as
     * in response.new GroupUsersObj().
     */
    public class GroupUsersObj {
        @SerializedName("department_name")
        public String departmentName;
        @SerializedName("gsm_number")
        public String gsmNumber;
        @SerializedName("last_status")
        public int lastStatus;
        @SerializedName("latitude")
        public double latitude;
        @SerializedName("longitude")
        public double longitude;
        @SerializedName("distance")
        public double distance;
        @SerializedName("user_group_role")
        public int userGroupRole;
        @SerializedName("user_alias")
        public String userAlias;
        @SerializedName("user_title")
        public String userTitle;
        /**
         * The short keys "irqw" and "irsw" map to the request-waiting and response-waiting flags;
         * the other keys use full snake_case names.
         */
        @SerializedName("irqw")
        public boolean isRequestWaiting;
        @SerializedName("irsw")
        public boolean isResponseWaiting;
        @SerializedName("picture_url")
        public String pictureUrl;
        @SerializedName("has_picture")
        public boolean hasPicture;
    }
}
