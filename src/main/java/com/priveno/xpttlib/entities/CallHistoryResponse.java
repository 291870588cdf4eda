/*
 * Common HTTP response holding MemberCallHistoryItem entries in the order Add received them. The
 * constructor starts an empty list rather than null, and GetCallHistoryItems hands back that same
 * list, not a copy.
 */
package com.priveno.xpttlib.entities;

import java.util.ArrayList;

public class CallHistoryResponse extends CommonHttpResponse {

    ArrayList<MemberCallHistoryItem> memberCallHistoryItems;

    public CallHistoryResponse() {
        memberCallHistoryItems = new ArrayList<>();
    }

    public void Add(MemberCallHistoryItem memberCallHistoryItem) {
        memberCallHistoryItems.add(memberCallHistoryItem);
    }

    public ArrayList<MemberCallHistoryItem> GetCallHistoryItems() {
        return memberCallHistoryItems;
    }
}
