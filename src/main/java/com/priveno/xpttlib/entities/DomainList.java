/*
 * Plain bean for one domain entry with getters and setters only; domainId reads 0 and
 * enrollementRequired reads false until set, so an unfilled entry looks like a domain that needs
 * no enrollment.
 */
package com.priveno.xpttlib.entities;

/**
 * A domain the user can enter.
 */
public class DomainList {
    private int domainId;
    private String domainInfo;
    private String domainName;
    private boolean enrollementRequired;
    /**
     * Null until set; the class does not derive it from domainName.
     */
    private String userAliasInDomain;

    public int getDomainId() { return domainId; }
    public void setDomainId(int domainId) { this.domainId = domainId; }
    public String getDomainInfo() { return domainInfo; }
    public void setDomainInfo(String domainInfo) { this.domainInfo = domainInfo; }
    public String getDomainName() { return domainName; }
    public void setDomainName(String domainName) { this.domainName = domainName; }
    public boolean isEnrollementRequired() { return enrollementRequired; }
    public void setEnrollementRequired(boolean enrollementRequired) { this.enrollementRequired = enrollementRequired; }
    public String getUserAliasInDomain() { return userAliasInDomain; }
    public void setUserAliasInDomain(String userAliasInDomain) { this.userAliasInDomain = userAliasInDomain; }
}
