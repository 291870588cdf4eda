/*
 * Plain bean for an image to upload, with getters and setters only; the String fields start null
 * and size, width and height start 0.
 */
package com.priveno.xpttlib.entities;

/**
 * A picture to upload: base64 data with its file facts.
 */
public class UserAvatar {
    private String mimeType;
    private String path;
    private int size;
    /**
     * Holds the image content as a String; the class itself neither encodes it nor checks it
     * against size.
     */
    private String avatarData;
    private String modificationDate;
    /**
     * width and height read 0 when the image facts were not filled.
     */
    private int width;
    private int height;

    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public String getAvatarData() { return avatarData; }
    public void setAvatarData(String avatarData) { this.avatarData = avatarData; }
    public String getModificationDate() { return modificationDate; }
    public void setModificationDate(String modificationDate) { this.modificationDate = modificationDate; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
