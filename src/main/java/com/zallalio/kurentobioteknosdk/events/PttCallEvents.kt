/*
 * Lists the call states and failure reasons as an enum nested inside an otherwise empty holder
 * class.
 */
package com.zallalio.kurentobioteknosdk.events

class PttCallEvents {
    enum class Events {
        CONNECTING,
        ENDED,
        CONNECTED,
        USER_BUSY,
        USER_OFFLINE,
        GROUP_BUSY,
        NOT_AUTHORIZED,
        SERVICE_NOT_CONNECTED,
        NO_USER_SELECTED,
        FAILED,
        NO_USER_AVAILABLE,
        TIME_EXCEED,
        MIC_FAILED
    }
}
