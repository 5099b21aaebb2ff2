/*
 * Holds four int counts in a mutable bean with one getter and setter each; the values are stored
 * as given, default to zero, and are never checked or summed here.
 */
package com.lorderen.app.zjsj.staff.model;

public class XunjianOrderNumBean {

    /**
     * There is no total field, so a caller that wants the sum of all four must add them itself.
     */
    private int comprehensiveNum;
    private int qualityNum;
    private int qualityImprovementNum;
    private int specialNum;

    public int getComprehensiveNum() {
        return comprehensiveNum;
    }

    public void setComprehensiveNum(int comprehensiveNum) {
        this.comprehensiveNum = comprehensiveNum;
    }

    public int getQualityNum() {
        return qualityNum;
    }

    public void setQualityNum(int qualityNum) {
        this.qualityNum = qualityNum;
    }

    public int getQualityImprovementNum() {
        return qualityImprovementNum;
    }

    public void setQualityImprovementNum(int qualityImprovementNum) {
        this.qualityImprovementNum = qualityImprovementNum;
    }

    public int getSpecialNum() {
        return specialNum;
    }

    public void setSpecialNum(int specialNum) {
        this.specialNum = specialNum;
    }
}
