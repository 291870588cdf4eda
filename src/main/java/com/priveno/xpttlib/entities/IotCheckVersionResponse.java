/*
 * Serializable result of a version check. It combines an error flag and message with whether a
 * newer version exists, where to download it and its release notes. It does not extend
 * CommonHttpResponse and keeps its own error fields instead. The constructor sets the flags to
 * false and the strings to "", so a fresh instance prints and reads without nulls.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class IotCheckVersionResponse implements Serializable {

    /**
     * Kept separate from errorText; the setters do not tie the flag to whether the text is empty.
     */
    private boolean isError;
    private String errorText;

    private boolean hasNewVersion;
    private String downloadAppUrl;
    private String releaseNotes;

    public IotCheckVersionResponse(){
        isError = false;
        errorText = "";
        hasNewVersion = false;
        downloadAppUrl = "";
        releaseNotes = "";
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    /**
     * Bean-style name for the boolean hasNewVersion.
     */
    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public String getDownloadAppUrl() {
        return downloadAppUrl;
    }

    public void setDownloadAppUrl(String downloadAppUrl) {
        this.downloadAppUrl = downloadAppUrl;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
     * Wraps each string value in single quotes. With hasNewVersion true and releaseNotes "fix",
     * for example, the output includes hasNewVersion=true and releaseNotes='fix'.
     */
    @Override
    public String toString() {
        return "IotCheckVersionResponse{" +
                "isError=" + isError +
                ", errorText='" + errorText + '\'' +
                ", hasNewVersion=" + hasNewVersion +
                ", downloadAppUrl='" + downloadAppUrl + '\'' +
                ", releaseNotes='" + releaseNotes + '\'' +
                '}';
    }
}
