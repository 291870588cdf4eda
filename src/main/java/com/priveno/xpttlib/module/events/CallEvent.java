/*
 * Base call event, carrying session and message ids, direction, recipient, caller id and a
 * lifecycle status.
 */
package com.priveno.xpttlib.module.events;

public class CallEvent {
    public enum Direction {
        INCOMING,
        OUTGOING,
        MISSED,
    }

    public enum Status {
        INIT,
        FAILED,
        BEGIN,
        WAITING,
        ENDED
    }

    public String sessionId;
    public String messageId;
    public Direction direction;
    public CallRecipient to;
    public String fromId;
    public Status status;

    /**
     * Status starts at INIT, and to is an empty recipient, never null. Direction stays null until
     * a subclass sets it.
     */
    public CallEvent(String sessionId, String messageId)
    {
        this.sessionId = sessionId;
        this.messageId = messageId;
        status = Status.INIT;
        to = new CallRecipient();
    }
}
