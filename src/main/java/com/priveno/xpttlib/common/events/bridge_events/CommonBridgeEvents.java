package com.priveno.xpttlib.common.events.bridge_events;

public class CommonBridgeEvents {

    /**
     * Event names are plain strings, so the sender and the listener must use the same constant,
     * not a literal copy.
     */
    public static final String IN_ACTIVITY_CHECK_EVENT = "IN_ACTIVITY_CHECK_EVENT";

    /**
     * Uygulama durum güncellemesini bildirir.
     */
    public static final String APP_STATE_UPDATED = "APP_STATE_UPDATED";

    /**
     * Cevapsız çağrı sayısını bildirir.
     */
    public static final String MISSED_CALL_COUNT_EVENT = "MISSED_CALL_COUNT_EVENT";

    /**
     * Bridge katmandan çıkış çağrı bildirimi olduğunu bildirir.
     */
    public static final String OUTGOING_CALL_EVENT = "OUTGOING_CALL_EVENT";

    /**
     * Giden aramanın başladığını bildirir.
     */
    public static final String START_OUTGOING_CALL_EVENT = "START_OUTGOING_CALL_EVENT";

    /**
     * Giden aramanın bittiğini bildirir.
     */
    public static final String END_OUTGOING_CALL_EVENT = "END_OUTGOING_CALL_EVENT";
}
