/*
 * Mutable bean describing a group to be saved: its settings, its member list and an avatar image
 * with its file facts. It has no logic; every field is set and read through its accessors, and the
 * list and the numbers carry defaults a caller may rely on.
 */
package com.priveno.xpttlib.entities;

import java.util.ArrayList;

/**
 * A group to save, with its avatar and members (GSM numbers).
 */
public class GroupSave {
    /**
     * An int, so a group that has not been given an id reads 0.
     */
    private int internalGroupId;
    private String name;
    private String description;
    private String password;
    private String type;
    private boolean availableInSearch;
    /**
     * Starts as an empty list, so members can be added through getMembers without calling
     * setMembers first.
     */
    private ArrayList<String> members = new ArrayList<>();
    private String avatarPath;
    private String avatarData;
    private String mimeType;
    private String modificationDate;
    /**
     * size, width and height are ints that read 0 when the avatar facts were never filled.
     */
    private int size;
    private int width;
    private int height;

    public int getInternalGroupId() { return internalGroupId; }
    public void setInternalGroupId(int internalGroupId) { this.internalGroupId = internalGroupId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public boolean isAvailableInSearch() { return availableInSearch; }
    public void setAvailableInSearch(boolean availableInSearch) { this.availableInSearch = availableInSearch; }
    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public ArrayList<String> getMembers() { return members; }
    /**
     * Stores the given reference rather than a copy, and accepts null, which later getMembers
     * calls then return.
     */
    public void setMembers(ArrayList<String> members) { this.members = members; }
    public String getAvatarPath() { return avatarPath; }
    public void setAvatarPath(String avatarPath) { this.avatarPath = avatarPath; }
    public String getAvatarData() { return avatarData; }
    public void setAvatarData(String avatarData) { this.avatarData = avatarData; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public String getModificationDate() { return modificationDate; }
    public void setModificationDate(String modificationDate) { this.modificationDate = modificationDate; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
