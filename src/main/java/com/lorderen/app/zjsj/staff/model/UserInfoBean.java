/*
 * Mutable profile of the signed-in user: identity, contact details, role names and the projects
 * the user belongs to. Every field has a getter and setter and starts null until set. The bean
 * checks nothing itself, so the logged-in rule has to be applied by the code that reads
 * projectList.
 */
package com.lorderen.app.zjsj.staff.model;

import java.util.List;

/**
 * 用户基本信息. Stored as JSON by UserUtils (fastjson, which reads through the setters). A user
 * counts as logged in only with at least one project.
 */
public class UserInfoBean {

    private String sysUserId;
    private String sysUserName;
    private String realName;
    private String mobile;
    private String email;
    private String roleNames;
    /**
     * Null and empty both mean no project, so the user must not be treated as logged in. One entry
     * may carry a null projectId.
     */
    private List<ProjectBean> projectList;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getSysUserName() {
        return sysUserName;
    }

    public void setSysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }

    public List<ProjectBean> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectBean> projectList) {
        this.projectList = projectList;
    }
}
