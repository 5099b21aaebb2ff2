/*
 * Pairs a label with a click listener, so a choice list can show each name and pass a tap to that
 * entry's own handler. Both fields stay null until set.
 */
package com.lorderen.app.zjsj.staff.model;

import android.view.View;

/**
 * One entry of a choice list: the text shown and what a tap on it does.
 */
public class ItemClickBean {

    private String name;
    private View.OnClickListener clickListener;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
