/*
 * Event for missed calls, with the session, the caller and the number of calls missed.
 */
package com.priveno.xpttlib.module.events;

public class MissedCallEvent {

    public MissedCallEvent(String sessionId, int missedCallCount, String callFrom) {
        this.callFrom = callFrom;
        this.sessionId =sessionId;
        this.missedCallCount = missedCallCount;
    }

    public String sessionId;
    public String callFrom;
    public int missedCallCount;

    /**
     * Renders as MissedCallEvent{sessionId='s', callFrom='c', missedCallCount=n}, quoting only the
     * two strings.
     */
    @Override
    public String toString() {
        return "MissedCallEvent{" +
                "sessionId='" + sessionId + '\'' +
                ", callFrom='" + callFrom + '\'' +
                ", missedCallCount=" + missedCallCount +
                '}';
    }
}
