/*
 * Plain pair of a project id and the organisation name shown for it, with getters and setters and
 * no logic. Both fields start null until set.
 */
package com.lorderen.app.zjsj.staff.model;

/**
 * A project the user belongs to. A bean with a null projectId stands for "all projects".
 * Stored through fastjson inside UserInfoBean, which needs the setters.
 */
public class ProjectBean {

    private String projectId;
    private String orgName;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
