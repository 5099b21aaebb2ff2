// Stand-in for the JPush SDK (push service, not served here): a custom (pass-through) message, shown
// to nobody; message is its text, extra the JSON object of its extra fields.
package cn.jpush.android.api;

public class CustomMessage {

    public String messageId;
    public String title;
    public String message;
    public String contentType;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}
