/*
 * Extends CommonHttpResponse with a GroupInfo and a share key. The constructor sets shareKey to
 * null, and groupInfo is never assigned, so both read null until their setters run.
 */
package com.priveno.xpttlib.entities;

public class GroupShareResponse extends CommonHttpResponse {
    private GroupInfo groupInfo;
    private String shareKey;

    public GroupShareResponse(){
        shareKey = null;
    }

    public String getShareKey() {
        return shareKey;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
