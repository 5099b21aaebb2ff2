/*
 * Carries work-order totals as ints and two rates as floats, each stored and returned unchanged.
 */
package com.lorderen.app.zjsj.staff.model;

public class OrderOverviewBean {




    private int finishSum;
    private int workOrderSum;
    private int timelyFinishSum;
    /**
     * The rates are not computed from the sums here, so finishRate matches finishSum divided by
     * workOrderSum (for example 3 of 4 giving 0.75) only if the caller sets it that way, and its
     * scale is whatever the setter receives.
     */
    private float finishRate;
    private float timelyFinishRate;

    public int getFinishSum() {
        return finishSum;
    }

    public void setFinishSum(int finishSum) {
        this.finishSum = finishSum;
    }

    public int getWorkOrderSum() {
        return workOrderSum;
    }

    public void setWorkOrderSum(int workOrderSum) {
        this.workOrderSum = workOrderSum;
    }

    public int getTimelyFinishSum() {
        return timelyFinishSum;
    }

    public void setTimelyFinishSum(int timelyFinishSum) {
        this.timelyFinishSum = timelyFinishSum;
    }

    public float getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(float finishRate) {
        this.finishRate = finishRate;
    }

    public float getTimelyFinishRate() {
        return timelyFinishRate;
    }

    public void setTimelyFinishRate(float timelyFinishRate) {
        this.timelyFinishRate = timelyFinishRate;
    }
}
