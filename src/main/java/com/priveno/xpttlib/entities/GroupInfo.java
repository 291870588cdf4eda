/*
 * Mutable holder for a group's display details and member counts. Most fields are reached through
 * getter/setter pairs, but pictureUrl and hasPicture are also public, and the getters read those
 * same fields directly. The constructor sets every count to 0 and most strings to "", so callers
 * reading a fresh object get empty text rather than null. createdDate and pictureUrl are the
 * exceptions and stay null.
 */
package com.priveno.xpttlib.entities;

public class GroupInfo {
    /**
     * Stored independently of the four status counts below; nothing in this class keeps it equal
     * to their sum.
     */
    private int totalGroupCount;
    protected String groupCreatorGsm;
    protected String groupAlias;
    /**
     * waitingCount, acceptedCount, inGroupCount and outGroupCount are separate counters with
     * separate setters. This class never updates one from another.
     */
    private int waitingCount;
    private int acceptedCount;
    private int inGroupCount;
    private int outGroupCount;
    protected String groupName;
    protected String createdDate;
    /**
     * The accessors follow bean naming without the "is" prefix: isRequiredPassword() reads this
     * field and setRequiredPassword() writes it.
     */
    private boolean isRequiredPassword;
    protected String groupPictureId;
    private int id;
    /**
     * Public and also wrapped by getPictureUrl/setPictureUrl, so direct writes and setter writes
     * change the same value.
     */
    public String pictureUrl;
    public boolean hasPicture;

    public int getTotalGroupCount() {
        return totalGroupCount;
    }

    public void setTotalGroupCount(int totalGroupCount) {
        this.totalGroupCount = totalGroupCount;
    }

    public String getGroupCreatorGsm() {
        return groupCreatorGsm;
    }

    public void setGroupCreatorGsm(String groupCreatorGsm) {
        this.groupCreatorGsm = groupCreatorGsm;
    }

    public String getGroupAlias() {
        return groupAlias;
    }

    public void setGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
    }

    public int getWaitingCount() {
        return waitingCount;
    }

    public void setWaitingCount(int waitingCount) {
        this.waitingCount = waitingCount;
    }

    public int getAcceptedCount() {
        return acceptedCount;
    }

    public void setAcceptedCount(int acceptedCount) {
        this.acceptedCount = acceptedCount;
    }

    public int getInGroupCount() {
        return inGroupCount;
    }

    public void setInGroupCount(int inGroupCount) {
        this.inGroupCount = inGroupCount;
    }

    public int getOutGroupCount() {
        return outGroupCount;
    }

    public void setOutGroupCount(int outGroupCount) {
        this.outGroupCount = outGroupCount;
    }

    /**
     * Not assigned here, createdDate and pictureUrl stay null, and hasPicture keeps the Java
     * default of false.
     */
    public GroupInfo() {
        waitingCount = 0;
        acceptedCount = 0;
        inGroupCount = 0;
        outGroupCount = 0;
        totalGroupCount = 0;
        isRequiredPassword = false;
        groupName = "";
        groupAlias = "";
        groupPictureId = "";
        id = 0;
        groupCreatorGsm = "";
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isRequiredPassword() {
        return isRequiredPassword;
    }

    public void setRequiredPassword(boolean requiredPassword) {
        isRequiredPassword = requiredPassword;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupPictureId() {
        return groupPictureId;
    }

    public void setGroupPictureId(String groupPictureId) {
        this.groupPictureId = groupPictureId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * Bean-style name for the boolean hasPicture; it returns the same public field.
     */
    public boolean isHasPicture() {
        return hasPicture;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }
}
