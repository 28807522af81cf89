// Stand-in for JPush's cn.jpush.android.api.CustomMessage (JPush SDK, not served by any registry):
// a pass-through (custom) message as handed to JPushMessageReceiver.onMessage.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    /** The custom key-values of the message, as a JSON string. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='"
                + message + "', extra='" + extra + "'}";
    }
}
