/*
 * Adds an avatar id, null until set, to the fields inherited from CommonHttpResponse.
 */
package com.priveno.xpttlib.entities;

public class GroupUploadAvatarResponse extends CommonHttpResponse {
    public String avatarId;

    public GroupUploadAvatarResponse(){
        super();
        avatarId = null;
    }
}
