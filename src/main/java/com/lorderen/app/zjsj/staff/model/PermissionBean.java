/*
 * Read-only node of the permission tree. Each node can hold child nodes of the same type, so a
 * lookup by resourceUrl has to walk down through the children.
 */
package com.lorderen.app.zjsj.staff.model;

import java.util.List;

/**
 * One node of the permission tree. resourceUrl is the key the app looks permissions up by
 * ("app", "home", "worktable", module keys); children may be null for a leaf.
 */
public class PermissionBean {

    private String resourceUrl;
    private String resourceName;
    private String resourceIcon;
    private List<PermissionBean> children;

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceIcon() {
        return resourceIcon;
    }

    public List<PermissionBean> getChildren() {
        return children;
    }
}
