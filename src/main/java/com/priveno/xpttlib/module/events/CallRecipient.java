/*
 * Call target, holding an id and whether it is a person or a group.
 */
package com.priveno.xpttlib.module.events;

public class CallRecipient {

    public enum CallRecipientType {
        PERSON,
        GROUP
    }

    public String id;
    public CallRecipientType type;
}
