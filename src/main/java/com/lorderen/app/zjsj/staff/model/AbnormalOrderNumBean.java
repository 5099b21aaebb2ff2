/*
 * Holds three int counts in a plain mutable bean, with a getter and setter for each field; nothing
 * is checked or derived, so each value reads back exactly as it was last set.
 */
package com.lorderen.app.zjsj.staff.model;

public class AbnormalOrderNumBean {

    /**
     * All three counts start at zero until their setters run.
     */
    private int abnormalCloseSize;
    private int processingAreNum;
    private int suspendCount;

    public int getAbnormalCloseSize() {
        return abnormalCloseSize;
    }

    public void setAbnormalCloseSize(int abnormalCloseSize) {
        this.abnormalCloseSize = abnormalCloseSize;
    }

    public int getProcessingAreNum() {
        return processingAreNum;
    }

    public void setProcessingAreNum(int processingAreNum) {
        this.processingAreNum = processingAreNum;
    }

    public int getSuspendCount() {
        return suspendCount;
    }

    public void setSuspendCount(int suspendCount) {
        this.suspendCount = suspendCount;
    }
}
