/*
 * Call event whose direction is fixed to INCOMING, with an error text and a replay flag.
 */
package com.priveno.xpttlib.module.events;

public class IncomingCallEvent extends CallEvent {

    public String error;
    public boolean isReplay;

    public IncomingCallEvent(String sessionId, String messageId) {
        super(sessionId, messageId);
        direction = Direction.INCOMING;
    }
}
