/*
 * Holds one message record as plain string fields, plus extra values read from a JSON string kept
 * in jsonMessageContent. The getJson*, reminder, suspend, refusal and speed getters each parse
 * that string into the nested MessageContent with JsonUtil.stringToObject and return one field of
 * it. If the parse gives null, they return an empty string instead. Each matching *Visible method
 * turns that result into an Android View visibility constant, so layout code can show a row only
 * when its text is present. Nothing is cached: every call parses the string again, so results
 * always follow the latest setJsonMessageContent.
 */
package com.lorderen.app.zjsj.staff.model;

import android.view.View;

import com.lorderen.app.zjsj.staff.utils.JsonUtil;
import com.lorderen.app.zjsj.staff.utils.StringUtil;

public class MsgItem {

    private String id;
    private String messageTitle;
    private String sendTimeStr;
    private String messageContent;
    private String messageLinkUrl;
    private String readStatus;
    private boolean isCanClick;
    private String messageId;
    private String messageLinkType;
    /**
     * Raw JSON text that every derived getter below parses; it is separate from messageContent,
     * which is returned exactly as stored.
     */
    private String jsonMessageContent;
    private String taskId;

    /**
     * Returns "" only when the parse gives null; a parsed object with no date returns null, so
     * callers must handle both cases.
     */
    public String getJsonDate() {
        MessageContent content = JsonUtil.stringToObject(jsonMessageContent, MessageContent.class);
        if (content == null) {
            return "";
        }
        return content.getDate();
    }

    public String getJsonRoom() {
        MessageContent content = JsonUtil.stringToObject(jsonMessageContent, MessageContent.class);
        if (content == null) {
            return "";
        }
        return content.getRoom();
    }

    public String getJsonContent() {
        MessageContent content = JsonUtil.stringToObject(jsonMessageContent, MessageContent.class);
        if (content == null) {
            return "";
        }
        return content.getContent();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getSendTimeStr() {
        return sendTimeStr;
    }

    public void setSendTimeStr(String sendTimeStr) {
        this.sendTimeStr = sendTimeStr;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageLinkUrl() {
        return messageLinkUrl;
    }

    public void setMessageLinkUrl(String messageLinkUrl) {
        this.messageLinkUrl = messageLinkUrl;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * Any readStatus other than exactly "0" counts as read: "0" gives false, while "1", "" and
     * null all give true, and null cannot throw because the constant is the receiver of equals.
     */
    public boolean getIsRead() {
        return !"0".equals(readStatus);
    }

    public boolean isCanClick() {
        return isCanClick;
    }

    public void setCanClick(boolean canClick) {
        isCanClick = canClick;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageLinkType() {
        return messageLinkType;
    }

    public void setMessageLinkType(String messageLinkType) {
        this.messageLinkType = messageLinkType;
    }

    public String getJsonMessageContent() {
        return jsonMessageContent;
    }

    public void setJsonMessageContent(String jsonMessageContent) {
        this.jsonMessageContent = jsonMessageContent;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Uses the same parse-and-fallback as getJsonDate, and its result drives
     * getReminderReasonVisible.
     */
    public String getReminderReason() {
        MessageContent content = JsonUtil.stringToObject(jsonMessageContent, MessageContent.class);
        if (content == null) {
            return "";
        }
        return content.getReminderReason();
    }

    /**
     * Calls getReminderReason, so the JSON is parsed again; returns View.VISIBLE when
     * StringUtil.isEmpty says the reason has text, otherwise View.GONE, which takes the view out
     * of the layout rather than just hiding it.
     */
    public int getReminderReasonVisible() {
        if (!StringUtil.isEmpty(getReminderReason())) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    public String getSuspendReason() {
        MessageContent content = JsonUtil.stringToObject(jsonMessageContent, MessageContent.class);
        if (content == null) {
            return "";
        }
        return content.getSuspendReason();
    }

    /**
     * Same rule as getReminderReasonVisible, driven by the suspend reason.
     */
    public int getSuspendReasonVisible() {
        if (!StringUtil.isEmpty(getSuspendReason())) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    public String getRefusalCause() {
        MessageContent content = JsonUtil.stringToObject(jsonMessageContent, MessageContent.class);
        if (content == null) {
            return "";
        }
        return content.getRefusalCause();
    }

    /**
     * Same rule, driven by the refusal cause.
     */
    public int getRefusalCauseVisible() {
        if (!StringUtil.isEmpty(getRefusalCause())) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    public String getSpeed() {
        MessageContent content = JsonUtil.stringToObject(jsonMessageContent, MessageContent.class);
        if (content == null) {
            return "";
        }
        return content.getSpeed();
    }

    /**
     * Speed is kept as text, so its visibility follows StringUtil.isEmpty on that string, not any
     * numeric check.
     */
    public int getSpeedVisible() {
        if (!StringUtil.isEmpty(getSpeed())) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    /**
     * Target type for the JSON parse: content, date and room are public fields, while the reason
     * and speed fields are private with accessors, and every field starts as null.
     */
    public static class MessageContent {
        public String content;
        public String date;
        public String room;
        private String reminderReason;
        private String suspendReason;
        private String refusalCause;
        private String speed;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getReminderReason() {
            return reminderReason;
        }

        public void setReminderReason(String reminderReason) {
            this.reminderReason = reminderReason;
        }

        public String getSuspendReason() {
            return suspendReason;
        }

        public void setSuspendReason(String suspendReason) {
            this.suspendReason = suspendReason;
        }

        public String getRefusalCause() {
            return refusalCause;
        }

        public void setRefusalCause(String refusalCause) {
            this.refusalCause = refusalCause;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }
    }
}
