/*
 * Payload classes with public fields that only their constructors set; the classes with no fields
 * carry no data and act as plain signals.
 */
package com.lorderen.app.zjsj.staff.event;

/**
 * EventBus 消息。每种消息是一个嵌套类，接收方用 instanceof 区分。
 */
public class EventMessage {

    /**
     * 底部导航角标更新，msgCount 为工作台待办总数
     */
    public static class navigationUpdate {
        public int msgCount;

        public navigationUpdate(int msgCount) {
            this.msgCount = msgCount;
        }
    }

    /**
     * 权限已重新加载
     */
    public static class loadUserAccess {
    }

    /**
     * 刷新消息列表
     */
    public static class refreshMsgList {
    }

    /**
     * 重新获取各分类未读消息数
     */
    public static class getCategoryUnreadMessages {
    }

    /**
     * 扫码结果
     */
    public static class scanQrCode {
        public int scanType;
        public String qrCodeContent;

        public scanQrCode(int scanType, String qrCodeContent) {
            this.scanType = scanType;
            // qrCodeContent is stored as given and may be null.
            this.qrCodeContent = qrCodeContent;
        }
    }
}
