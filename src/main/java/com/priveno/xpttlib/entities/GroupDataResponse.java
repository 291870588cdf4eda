/*
 * Adds one GroupData to the shared CommonHttpResponse fields; the group stays null until someone
 * fills it in.
 */
package com.priveno.xpttlib.entities;

public class GroupDataResponse extends CommonHttpResponse {
    public GroupData groupData;

    public GroupDataResponse(){
        groupData = null;
    }
}
