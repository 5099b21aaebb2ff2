/*
 * Mutable node of the workbench menu tree, with plain getters and setters and no logic. Every rule
 * about which icon or badge to show lives in the code that reads it. Groups and modules share this
 * type and are told apart only by whether children is filled. Each child is again a MenuItemBean,
 * so the tree can nest to any depth.
 */
package com.lorderen.app.zjsj.staff.model;

import java.util.List;

/**
 * Workbench menu entry. A group holds its modules in children; a module has an icon, a resource
 * url and an optional count badge.
 */
public class MenuItemBean {

    private String resourceName;
    private String resourceUrl;
    private String iconUrl;
    /**
     * Local icon used when iconUrl is empty. 0 until set.
     */
    private int iconId;
    /**
     * Badge text; null or empty shows no badge.
     */
    private String msgCount;
    /**
     * True shows the count itself, false only a dot.
     */
    private boolean countType;
    /**
     * Null until set, because the bean never creates the list itself. Readers must handle null as
     * well as an empty list.
     */
    private List<MenuItemBean> children;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public boolean isCountType() {
        return countType;
    }

    public void setCountType(boolean countType) {
        this.countType = countType;
    }

    public List<MenuItemBean> getChildren() {
        return children;
    }

    public void setChildren(List<MenuItemBean> children) {
        this.children = children;
    }
}
