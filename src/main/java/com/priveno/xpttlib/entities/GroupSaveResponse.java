/*
 * Adds the saved group's id to the shared code and retry fields; groupId reads 0 when the reply
 * carries none.
 */
package com.priveno.xpttlib.entities;

/**
 * Reply to a group save: the id of the saved group.
 */
public class GroupSaveResponse extends CommonHttpResponse {
    private int groupId;

    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
}
