/*
 * Builds and shows AlertDialogs from plain strings, HTML strings or string resource ids. The
 * resource-id overloads resolve ids to strings and delegate to the string builders. showTips
 * builds on dialogBuilder to show a cancelable dialog with one positive button and an optional
 * dismiss listener.
 */
package com.yuyh.library.utils.toast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;

/**
 * <pre>
 *     desc   : Dialog弹窗
 * </pre>
 */
public class DialogUtils {

    /**
     * AlertDialog
     */
    public static AlertDialog.Builder dialogBuilder(Context mContext, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // A null message or title is simply left unset, so passing null for either gives a dialog
        // without that part.
        if (message != null) builder.setMessage(message);
        if (title != null) builder.setTitle(title);
        return builder;
    }

    /**
     * AlertDialog
     */
    public static Dialog showTips(Context context, String title, String message) {
        return showTips(context, title, message, null, null);
    }

    public static Dialog showTips(Context mContext, int title, int msgId) {
        // getString throws Resources.NotFoundException if either id does not resolve. The shorter
        // overload passes null button text and a null listener.
        return showTips(mContext, mContext.getString(title), mContext.getString(msgId));
    }

    public static Dialog showTips(Context mContext, int title, int msgId, int buttonTextId, DialogInterface.OnDismissListener dismissListener) {
        return showTips(mContext, mContext.getString(title), mContext.getString(msgId), mContext.getString(buttonTextId), dismissListener);
    }

    public static AlertDialog.Builder dialogBuilder(Context mContext, String title, String message, int style) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Unlike the two-string overload, the message is parsed as HTML, so tags are rendered
        // rather than shown literally.
        if (message != null) builder.setMessage(Html.fromHtml(message));
        if (title != null) builder.setTitle(title);
        return builder;
    }

    public static Dialog showTips(Context mContext, String title, String msg, String buttonText,
                                  DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder builder = dialogBuilder(mContext, title, msg);
        builder.setCancelable(true);
        // With a null click listener, pressing the button just dismisses the dialog, which then
        // triggers the dismiss listener set below.
        builder.setPositiveButton(buttonText, null);
        Dialog dlg = builder.show();
        // Touching outside or pressing back also dismisses, and the dismiss listener fires on
        // every path; a null listener means nothing runs.
        dlg.setCanceledOnTouchOutside(true);
        dlg.setOnDismissListener(dismissListener);
        return dlg;
    }

    public static AlertDialog.Builder dialogBuilder(Context mContext, int title,
                                                    View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (view != null) builder.setView(view);
        // title is a resource id; 0 or a negative value means no title. A null view leaves the
        // builder without custom content.
        if (title > 0) builder.setTitle(title);
        return builder;
    }

    public static AlertDialog.Builder dialogBuilder(Context mContext,
                                                    int title, int message) {

        String titleStr = null;
        String messageStr = null;
        // Ids of 0 or below become null, which the string overload skips. For example, a title id
        // of 0 with a valid message id yields a dialog with a message but no title.
        if ((title) > 0) titleStr = mContext.getResources().getString(title);
        if ((message) > 0) messageStr = mContext.getResources().getString(message);
        return dialogBuilder(mContext, titleStr, messageStr);
    }
}
