/*
 * Common HTTP response that collects CallHistoryAllItem records; Add appends them in call order,
 * and GetCallHistoryAllItems returns the internal list itself, so any change the caller makes
 * alters this response.
 */
package com.priveno.xpttlib.entities;

import java.util.ArrayList;

public class CallHistoryAllResponse extends CommonHttpResponse {

    ArrayList<CallHistoryAllItem> callHistoryAllItems;

    public CallHistoryAllResponse() {
        callHistoryAllItems = new ArrayList<>();
    }

    public void Add(CallHistoryAllItem callHistoryAllItem) {
        callHistoryAllItems.add(callHistoryAllItem);
    }

    public ArrayList<CallHistoryAllItem> GetCallHistoryAllItems() {
        return callHistoryAllItems;
    }

}
