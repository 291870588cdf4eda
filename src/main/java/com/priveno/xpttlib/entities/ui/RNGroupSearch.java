/*
 * Bean holding a reply code and the groups a search found; both start empty rather than null until
 * a setter replaces them.
 */
package com.priveno.xpttlib.entities.ui;

import com.priveno.xpttlib.entities.GroupInfo;
import java.util.ArrayList;

/**
 * Groups found by a search, with the reply code.
 */
public class RNGroupSearch {
    private String code = "";
    private ArrayList<GroupInfo> groups = new ArrayList<>();

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public ArrayList<GroupInfo> getGroups() { return groups; }
    public void setGroups(ArrayList<GroupInfo> groups) { this.groups = groups; }

    /**
     * Appends to whatever list setGroups last stored.
     */
    public void Add(GroupInfo group) { groups.add(group); }
}
