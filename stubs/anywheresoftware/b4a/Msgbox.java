// Stand-in for B4A's Msgbox: makes the runtime's dialogs modal. The caller waits, while the main
// thread's messages go on running, until the dialog is answered or dismissed.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

import anywheresoftware.b4a.keywords.Common.DialogResponse;

public class Msgbox {
    public static boolean isDismissing;
    private static Dialog showing;
    private static int answer;
    /** Keeps the button or list item that answered the dialog: DialogResponse values are Android's button ids. */
    public static final DialogInterface.OnClickListener listener = (dialog, which) -> answer = which;

    /** Adds the buttons that have a text, shows the dialog and returns the answer. */
    public static int showAndWait(AlertDialog.Builder builder, String positive, String cancel, String negative) {
        if (!positive.isEmpty())
            builder.setPositiveButton(positive, listener);
        if (!cancel.isEmpty())
            builder.setNeutralButton(cancel, listener);
        if (!negative.isEmpty())
            builder.setNegativeButton(negative, listener);
        return showAndWait(builder);
    }

    /** Shows the dialog, runs the main thread's messages until it closes, and returns the answer, or CANCEL. */
    public static int showAndWait(AlertDialog.Builder builder) {
        answer = DialogResponse.CANCEL;
        Dialog dialog = showing = builder.show();
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (dialog.isShowing()) {
                Message message = (Message) next.invoke(Looper.myQueue());
                if (message == null)
                    break;
                message.getTarget().dispatchMessage(message);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        showing = null;
        return answer;
    }

    public static void dismiss(boolean addToWaitingList) {
        if (showing != null) {
            isDismissing = true;
            showing.dismiss();
        }
    }
}
