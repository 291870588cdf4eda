/*
 * Common HTTP response carrying per-user call detail rows, built up by appending them with Add.
 */
package com.priveno.xpttlib.entities;

import java.util.ArrayList;

public class CallDetailsResponse extends CommonHttpResponse
{

    ArrayList<CallDetailUser> groupUsersObjs;

    public CallDetailsResponse() {
        groupUsersObjs = new ArrayList<>();
    }

    public void Add(CallDetailUser callDetailUser) {
        groupUsersObjs.add(callDetailUser);
    }

    /**
     * Returns the internal list itself, so edits by the caller change this response.
     */
    public ArrayList<CallDetailUser> GetList() {
        return groupUsersObjs;
    }
}
