/*
 * Checks main's password dialogs: the login prompt shown when password.txt holds a password, the
 * Password Manager's change, keep and disable paths, and the help dialogs. Every dialog blocks the
 * main thread until answered, so each test queues its answers with answer before the start or
 * click that opens them. shown then holds each dialog's title and message in the order they
 * appeared.
 */
package com.tellanor.pkmajiclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class DialogTest extends AppTest {
    @Test
    public void rightLoginPasswordGoesOnToTheSplash() throws Exception {
        write("password.txt", "1234");
        answer(type("1234"));
        // The login dialog comes before the splash, so reaching Label3 at 705 ms shows that the
        // right password let the launch go on.
        start(5 + 700);
        assertEquals(List.of("Enter login password :: "), shown);
        EditText field = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(View.VISIBLE, view("Label3").getVisibility());
    }

    @Test
    public void wrongLoginPasswordOrCancelEndsTheApp() throws Exception {
        write("password.txt", "1234");
        // A wrong password shows an error, and pressing its OK ends the process.
        answer(type("4321"), press("OK"));
        start(10);
        assertEquals(List.of("Enter login password :: ", "Error: Incorrect password,try again!"), shown);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Clearing the killed list and main's statics lets the Cancel case be checked as a launch
        // of its own.
        ShadowProcess.clearKilledProcesses();
        freshProcess();
        answer(press("Cancel"));
        start(10);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void passwordManagerSetsANewPassword() throws Exception {
        start();
        // With no password set, the manager asks only Yes or No and then for the new password.
        answer(press("Yes"), type("abcd"));
        view("ButtonPassword").performClick();
        assertEquals(List.of("Password Manager: Do you want to change the password?", "Enter new password :: "), shown);
        assertEquals("abcd", read("password.txt"));
    }

    @Test
    public void passwordManagerAsksForTheCurrentPasswordFirst() throws Exception {
        write("password.txt", "1234");
        answer(type("1234"));
        start();
        // shown already holds the login prompt at index 0, so this wrong try fills indexes 1 (the
        // prompt) and 2 (the error).
        answer(type("0000"), press("OK"));
        view("ButtonPassword").performClick();
        assertEquals("Error: Incorrect password,try again!", shown.get(2));
        // No on the change question keeps the file as it was; Disable in the next round empties
        // it, making seven dialogs in all.
        answer(type("1234"), press("No"));
        view("ButtonPassword").performClick();
        assertEquals("Enter current password :: ", shown.get(3));
        assertEquals("1234", read("password.txt"));
        answer(type("1234"), press("Disable"));
        view("ButtonPassword").performClick();
        assertEquals("", read("password.txt"));
        assertEquals(7, shown.size());
    }

    @Test
    public void longPressesAndTheDoorImageShowHelp() throws Exception {
        start();
        // One OK for each of the five help dialogs: four from long presses and one from a plain
        // click on the door image.
        answer(press("OK"), press("OK"), press("OK"), press("OK"), press("OK"));
        for (String button : List.of("ButtonDoor", "ButtonConnect", "ButtonBluetoothSwitch", "ButtonPassword"))
            view(button).performLongClick();
        view("ImageDoor").performClick();
        assertEquals(List.of("Help: With this,you can manually open/close your main entrance door!",
                "Help: With this,you can manually connect/disconnect with your host device!",
                "Help: With this,you can manually turn ON/OFF the phones's bluetooth !",
                "Help: With this,you can set and change you login password!",
                "HELP: With this,you can open your main entrance door!"), shown);
    }
}
