package com.lorderen.app.zjsj.staff.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送服务
 * Jiguang push service
 */
public class PushService extends JCommonService {

}
