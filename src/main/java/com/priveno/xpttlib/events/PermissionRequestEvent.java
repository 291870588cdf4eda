/*
 * Event carrying one permission name, set once by the constructor.
 */
package com.priveno.xpttlib.events;

public class PermissionRequestEvent {

    public PermissionRequestEvent(String permission) {
        this.permission = permission;
    }

    public String permission;
}
