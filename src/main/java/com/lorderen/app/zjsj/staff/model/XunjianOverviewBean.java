/*
 * Pairs three int task totals with two completion values kept as Strings; the bean stores each
 * field exactly as set and derives nothing.
 */
package com.lorderen.app.zjsj.staff.model;

public class XunjianOverviewBean {

    private int taskCompleteSum;
    private int taskSum;
    private int taskOverdueSum;
    /**
     * Not computed from taskCompleteSum and taskSum: 8 of 10 tasks done does not fill this in by
     * itself, so the caller must set it, and it stays null until then.
     */
    private String taskCompletion;
    private String taskOverdueCompletion;

    public int getTaskCompleteSum() {
        return taskCompleteSum;
    }

    public void setTaskCompleteSum(int taskCompleteSum) {
        this.taskCompleteSum = taskCompleteSum;
    }

    public int getTaskSum() {
        return taskSum;
    }

    public void setTaskSum(int taskSum) {
        this.taskSum = taskSum;
    }

    public int getTaskOverdueSum() {
        return taskOverdueSum;
    }

    public void setTaskOverdueSum(int taskOverdueSum) {
        this.taskOverdueSum = taskOverdueSum;
    }

    public String getTaskCompletion() {
        return taskCompletion;
    }

    public void setTaskCompletion(String taskCompletion) {
        this.taskCompletion = taskCompletion;
    }

    public String getTaskOverdueCompletion() {
        return taskOverdueCompletion;
    }

    public void setTaskOverdueCompletion(String taskOverdueCompletion) {
        this.taskOverdueCompletion = taskOverdueCompletion;
    }
}
