// Stand-in for the InputDialog of B4A's Dialogs library: a modal dialog that asks for a text.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    public static final int INPUT_TYPE_TEXT = InputType.TYPE_CLASS_TEXT;
    private int inputType = INPUT_TYPE_TEXT;
    private boolean passwordMode;
    private String input = "";

    public static class NumberDialog {
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    /** Hides what is typed. */
    public void setPasswordMode(boolean passwordMode) {
        this.passwordMode = passwordMode;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getInput() {
        return input;
    }

    /** Waits for the answer, POSITIVE, CANCEL or NEGATIVE; then getInput gives what was typed. main passes no icon. */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        EditText field = new EditText(ba.context);
        field.setInputType(passwordMode ? inputType | InputType.TYPE_TEXT_VARIATION_PASSWORD : inputType);
        field.setText(input);
        int answer = Msgbox.showAndWait(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(field), positive, cancel, negative);
        input = field.getText().toString();
        return answer;
    }
}
