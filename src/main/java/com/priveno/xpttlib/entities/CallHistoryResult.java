/*
 * Bean pairing a list of call history items with an int result code; calls starts as null, not an
 * empty list, so readers must check it before iterating.
 */
package com.priveno.xpttlib.entities;

import java.util.ArrayList;

/**
 * Call history list with its result code.
 */
public class CallHistoryResult {
    private ArrayList<CallHistoryItem> calls;
    private int resultCode;

    public ArrayList<CallHistoryItem> getCalls() { return calls; }
    public void setCalls(ArrayList<CallHistoryItem> calls) { this.calls = calls; }
    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
}
