/*
 * Holds house, check-in, active-user and binding totals as ints, along with two percentage values
 * kept as Strings, in a plain mutable bean that derives nothing.
 */
package com.lorderen.app.zjsj.staff.model;

public class RegisterUserInfoBean {
    private int housePropertyTotal;
    private int checkedInTotal;
    private int activeUserSum;
    /**
     * Kept as text, so it is shown as given and never recomputed from activeUserSum; nothing here
     * checks that it matches the count or parses as a number.
     */
    private String activeUserSumPercentage;
    private int bindingSum;
    /**
     * Works like activeUserSumPercentage but pairs with bindingSum; it stays null until it is set.
     */
    private String bindingSumPercentage;


    public int getHousePropertyTotal() {
        return housePropertyTotal;
    }

    public void setHousePropertyTotal(int housePropertyTotal) {
        this.housePropertyTotal = housePropertyTotal;
    }

    public int getCheckedInTotal() {
        return checkedInTotal;
    }

    public void setCheckedInTotal(int checkedInTotal) {
        this.checkedInTotal = checkedInTotal;
    }

    public int getActiveUserSum() {
        return activeUserSum;
    }

    public void setActiveUserSum(int activeUserSum) {
        this.activeUserSum = activeUserSum;
    }

    public String getActiveUserSumPercentage() {
        return activeUserSumPercentage;
    }

    public void setActiveUserSumPercentage(String activeUserSumPercentage) {
        this.activeUserSumPercentage = activeUserSumPercentage;
    }

    public int getBindingSum() {
        return bindingSum;
    }

    public void setBindingSum(int bindingSum) {
        this.bindingSum = bindingSum;
    }

    public String getBindingSumPercentage() {
        return bindingSumPercentage;
    }

    public void setBindingSumPercentage(String bindingSumPercentage) {
        this.bindingSumPercentage = bindingSumPercentage;
    }
}
