/*
 * Drives main over a simulated Bluetooth link to check the connect, door and exit controls. Each
 * test pairs devices, starts the app, sends the adapter's state broadcasts as the system would,
 * then feeds bytes to or reads bytes from the one Robolectric socket that the app also uses.
 * Connecting, reading and failure reports finish on other threads, so results are awaited with
 * waitFor. Dialogs block the main thread until answered, so their answers are queued with answer
 * before the click that shows them. In these tests the lock reports the door with "@", six
 * characters, U (opened) or L (closed) and "#", and the app sends F to open and N to close.
 */
package com.tellanor.pkmajiclock;

import static android.bluetooth.BluetoothAdapter.STATE_OFF;
import static android.bluetooth.BluetoothAdapter.STATE_ON;
import static android.bluetooth.BluetoothAdapter.STATE_TURNING_OFF;
import static android.bluetooth.BluetoothAdapter.STATE_TURNING_ON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.widget.ImageView;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class BluetoothTest extends AppTest {
    @Test
    public void switchTurnsBluetoothOffAndOnAndFollowsTheAdapter() throws Exception {
        connectToLock();
        view("ButtonBluetoothSwitch").performClick();
        // The press alone must drop the link and disable the adapter; the labels change only
        // later, when the state broadcasts below arrive.
        assertFalse(main._connected || socket().isConnected());
        assertFalse(adapter().isEnabled());
        assertEquals("TURN ON", text("ButtonBluetoothSwitch"));
        // Each transitional state shows dashes; only STATE_OFF and STATE_ON give a final label, so
        // both steps are sent in the system's order.
        bluetooth(STATE_TURNING_OFF, STATE_ON);
        assertEquals("-----", text("LabelBluetoothStatus"));
        bluetooth(STATE_OFF, STATE_TURNING_OFF);
        assertEquals("OFF", text("LabelBluetoothStatus"));
        // With Bluetooth off, neither Connect nor Door may be used, and the toast shows the OFF
        // broadcast was handled.
        assertFalse(view("ButtonConnect").isEnabled() || view("ButtonDoor").isEnabled());
        assertEquals("Bluetooth is switched OFF!", ShadowToast.getTextOfLatestToast());

        // Turning back on enables the adapter at the press, but Connect is checked only after
        // STATE_ON has arrived.
        view("ButtonBluetoothSwitch").performClick();
        assertTrue(adapter().isEnabled());
        bluetooth(STATE_TURNING_ON, STATE_OFF);
        assertEquals("-----", text("LabelBluetoothStatus"));
        bluetooth(STATE_ON, STATE_TURNING_ON);
        assertEquals("ON", text("LabelBluetoothStatus"));
        assertEquals("TURN OFF", text("ButtonBluetoothSwitch"));
        assertTrue(view("ButtonConnect").isEnabled());
    }

    @Test
    public void connectToTheChosenDeviceThenDisconnect() throws Exception {
        pair("Hall", "AA:BB:CC:DD:EE:01", "Lock", LOCK);
        start();
        bluetooth(STATE_ON, STATE_TURNING_ON);
        // The chooser lists the bonded devices in pairing order, because pair keeps a
        // LinkedHashSet: Hall, then Lock.
        answer(dialog -> {
            assertEquals(List.of("Hall", "Lock"), List.of(shadowOf(dialog).getItems()));
            pick("Lock").accept(dialog);
        });
        view("ButtonConnect").performClick();
        // The click returns only once the modal chooser is answered, so mac.txt already holds the
        // pick before the connection is awaited.
        assertEquals(List.of("Choose device: "), shown);
        assertEquals(LOCK, read("mac.txt"));
        waitFor(() -> main._connected);
        assertTrue(view("ButtonDoor").isEnabled());
        assertEquals("DISCONNECT", text("ButtonConnect"));
        // The success toast gives the address and then the name on separate lines.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(LOCK + "\nName:\nLock"));

        view("ButtonConnect").performClick();
        assertFalse(main._connected);
        assertFalse(view("ButtonDoor").isEnabled());
        assertEquals("CONNECT", text("ButtonConnect"));
        assertFalse(socket().isConnected());
    }

    @Test
    public void refusedConnectLeavesTheDoorOffAndCancelConnectsNothing() throws Exception {
        pair("Lock", LOCK);
        start();
        bluetooth(STATE_ON, STATE_TURNING_ON);
        // Back dismisses the chooser, which Msgbox reports as CANCEL, so nothing is saved and no
        // connection starts.
        answer(AlertDialog::onBackPressed);
        view("ButtonConnect").performClick();
        idleFor(100);
        assertEquals("", read("mac.txt"));
        assertFalse(main._connected);

        // The app shares this socket, so a connect exception set on it makes the app's next
        // attempt fail.
        shadowOf(socket()).setConnectException(new IOException("refused"));
        socket().close();
        answer(pick("Lock"));
        view("ButtonConnect").performClick();
        // The failure is reported by a toast from the connecting thread, hence the wait.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Connection to the host server failed"));
        assertFalse(main._connected);
        assertFalse(view("ButtonDoor").isEnabled());
        assertTrue(view("ButtonConnect").isEnabled());
        assertEquals("CONNECT", text("ButtonConnect"));
    }

    @Test
    public void startConnectsToTheRememberedLockUntilReset() throws Exception {
        // An address in mac.txt with the adapter already on makes start connect without any
        // dialog.
        adapter().enable();
        write("mac.txt", LOCK);
        start();
        waitFor(() -> main._connected);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(LOCK));
        view("ButtonResetAutoconnect").performClick();
        assertEquals("", read("mac.txt"));

        // Resetting main's statics makes the second start a fresh launch; the sleep gives a
        // connect thread time to run before checking that none did.
        freshProcess();
        start();
        Thread.sleep(300);
        idleFor(10);
        assertFalse(main._connected);
    }

    @Test
    public void doorButtonSendsOpenThenClose() throws Exception {
        connectToLock();
        view("ButtonDoor").performClick();
        assertPlayed("locksound.wav");
        assertEquals("F", received());
        // A whole open message, handled on the read thread; the button then reads CLOSE.
        send("@123456U#");
        waitFor(() -> text("ButtonDoor").equals("CLOSE"));
        view("ButtonDoor").performClick();
        assertEquals("N", received());
    }

    @Test
    public void lockMessagesShowTheDoorOpenedThenClosed() throws Exception {
        connectToLock();
        send("@123456U#");
        waitFor(() -> text("LabelDoorStatus").equals("DOOR OPENED"));
        assertEquals("CLOSE", text("ButtonDoor"));
        assertDoorImage(0xff28aa46);
        // Half a message: it stays buffered in _sb and changes no label until "6L#" completes it
        // as a closed report.
        send("@12345");
        waitFor(() -> main._sb.equals("@12345"));
        assertEquals("DOOR OPENED", text("LabelDoorStatus"));
        send("6L#");
        waitFor(() -> text("LabelDoorStatus").equals("DOOR CLOSED"));
        assertEquals("OPEN", text("ButtonDoor"));
        assertDoorImage(0xffc82828);
    }

    /** open_door.png is a green door, close_door.png a red one. */
    private void assertDoorImage(int color) {
        BitmapDrawable image = (BitmapDrawable) ((ImageView) view("ImageDoorStatus")).getDrawable();
        // Pixel (32, 48) lies inside the door picture: 0xff28aa46 when it is green, 0xffc82828
        // when red.
        assertEquals(color, image.getBitmap().getPixel(32, 48));
    }

    @Test
    public void doorImageSendsOpenThenClosesAndEnds() throws Exception {
        connectToLock();
        // Clicking the image while the door is closed sends F and keeps the link; clicking it
        // again once the door is open sends N and then ends the app.
        view("ImageDoorStatus").performClick();
        assertEquals("F", received());
        assertTrue(main._connected);
        send("@123456U#");
        waitFor(() -> text("ButtonDoor").equals("CLOSE"));
        view("ImageDoorStatus").performClick();
        assertEquals("N", received());
        assertFalse(main._connected);
        assertFalse(adapter().isEnabled());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void doorImageSendsNothingWhileNotConnected() throws Exception {
        // Without a link the click does nothing, so the activity is not finishing.
        start();
        view("ImageDoorStatus").performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitDisconnectsSwitchesBluetoothOffAndEnds() throws Exception {
        connectToLock();
        // Label27 is the exit control: it plays ding.wav, disconnects, turns Bluetooth off and
        // ends the process.
        view("Label27").performClick();
        assertPlayed("ding.wav");
        assertFalse(main._connected);
        assertFalse(socket().isConnected());
        assertFalse(adapter().isEnabled());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
