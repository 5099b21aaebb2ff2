package com.lorderen.app.zjsj.staff.jpush;

/**
 * 通知附加字段（notificationExtras 的 JSON），url 为点击通知后打开的页面，可带参数
 */
public class MsgExtraBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
