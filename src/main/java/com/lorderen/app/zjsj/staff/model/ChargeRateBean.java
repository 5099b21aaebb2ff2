/*
 * Read-only holder of the home page's charge-rate figures. It keeps two rates and two amounts
 * exactly as the backend text, with getters only and no parsing or checks of its own.
 */
package com.lorderen.app.zjsj.staff.model;

/**
 * 收费率。Rates arrive as text such as "85%" and amounts as text in yuan; the home page strips the
 * percent sign and parses them itself.
 */
public class ChargeRateBean {

    private String targetRate;
    private String actualRate;
    private String receivableAmount;
    private String receivedAmount;

    public String getTargetRate() {
        return targetRate;
    }

    public String getActualRate() {
        return actualRate;
    }

    public String getReceivableAmount() {
        return receivableAmount;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }
}
