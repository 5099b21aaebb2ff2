/*
 * Carries a SIP account, host, password, port and list of group ids as plain fields with getters
 * and setters, and checks none of them.
 */
package com.lorderen.app.zjsj.staff.model;

import java.util.List;

public class SipInfoBean {
    private String sipAccount;
    private String sipHost;
    private String sipPassword;
    /**
     * The port is a String, so a caller that needs a number must parse it.
     */
    private String sipPort;
    private List<String> sipGroupIds;

    public String getSipPort() {
        return sipPort;
    }

    public void setSipPort(String sipPort) {
        this.sipPort = sipPort;
    }

    public String getSipAccount() {
        return sipAccount;
    }

    public void setSipAccount(String sipAccount) {
        this.sipAccount = sipAccount;
    }

    public String getSipHost() {
        return sipHost;
    }

    public void setSipHost(String sipHost) {
        this.sipHost = sipHost;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this bean; it
     * is null if never set.
     */
    public List<String> getSipGroupIds() {
        return sipGroupIds;
    }

    public void setSipGroupIds(List<String> sipGroupIds) {
        this.sipGroupIds = sipGroupIds;
    }
}
