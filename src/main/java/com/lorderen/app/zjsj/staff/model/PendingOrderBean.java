/*
 * Status code, status name and count for one pending-order tile. Only the name and the count have
 * setters, so code that builds tiles by hand can fill those two while statusCode stays whatever
 * was parsed, or null.
 */
package com.lorderen.app.zjsj.staff.model;

/**
 * 待办工单数：one order status with its count. Inspection tiles reuse it with only the name and
 * count set, so statusCode may be null.
 */
public class PendingOrderBean {

    private String statusCode;
    private String statusName;
    private int orderCount;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
}
