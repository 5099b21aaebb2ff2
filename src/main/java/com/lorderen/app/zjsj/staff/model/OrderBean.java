/*
 * Pairs an int count with a boolean flag in a mutable bean; both are stored as set, and nothing
 * ties one to the other.
 */
package com.lorderen.app.zjsj.staff.model;

public class OrderBean {
    private int count;
    private boolean isCountType;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCountType() {
        return isCountType;
    }

    public void setCountType(boolean countType) {
        isCountType = countType;
    }

}
