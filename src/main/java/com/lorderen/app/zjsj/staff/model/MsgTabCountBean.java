/*
 * Read-only unread count for one message category, pairing the category key with its display name.
 * It has no setters, and unReadNum stays 0 when the backend does not fill it.
 */
package com.lorderen.app.zjsj.staff.model;

/**
 * Unread count of one message category, e.g. category "CSCEC_JPUSH_CATEGORY_7".
 */
public class MsgTabCountBean {

    private String category;
    private String categoryName;
    private int unReadNum;

    public String getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getUnReadNum() {
        return unReadNum;
    }
}
