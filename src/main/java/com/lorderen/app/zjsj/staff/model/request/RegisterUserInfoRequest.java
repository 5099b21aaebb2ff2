/*
 * Write-only request body. The caller fills the project ids and a certification time window
 * through the setters, and the fields are only read when the object is turned into JSON.
 */
package com.lorderen.app.zjsj.staff.model.request;

import java.util.List;

/**
 * Body of the registered-user summary request; sent as JSON with these field names.
 * Times are "yyyy-MM-dd HH:mm:ss".
 */
public class RegisterUserInfoRequest {

    /**
     * The projects the summary covers. The list is stored as handed in.
     */
    private List<String> projectIds;
    private String certificationTimeStart;
    private String certificationTimeEnd;

    public void setProjectIds(List<String> projectIds) {
        this.projectIds = projectIds;
    }

    public void setCertificationTimeStart(String certificationTimeStart) {
        this.certificationTimeStart = certificationTimeStart;
    }

    public void setCertificationTimeEnd(String certificationTimeEnd) {
        this.certificationTimeEnd = certificationTimeEnd;
    }
}
