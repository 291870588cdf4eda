/*
 * Call event whose direction is fixed to OUTGOING, with a free-text reason.
 */
package com.priveno.xpttlib.module.events;

public class OutgoingCallEvent extends CallEvent {
    public OutgoingCallEvent(String sessionId, String messageId) {
        super(sessionId, messageId);
        direction = Direction.OUTGOING;
    }

    public String reason;
}
