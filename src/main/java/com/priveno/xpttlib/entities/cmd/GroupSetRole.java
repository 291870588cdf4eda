package com.priveno.xpttlib.entities.cmd;

/**
 * Command of a group role change, handed to BioPttEventHandlers.onGroupRoleChanged.
 */
public class GroupSetRole {
}
