package com.tellanor.pkmajiclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Launches main as a phone would, and plays its user and the lock at the far end of the Bluetooth link. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The paired address the lock answers from; socket() and connectToLock both use it.
     */
    static final String LOCK = "00:11:22:33:44:55";
    main activity;
    private Object lastSound;
    /** The title and message of each dialog answered: "title: message". */
    final List<String> shown = new CopyOnWriteArrayList<>();

    /**
     * main's statics outlive an activity as they would outlive it in one process. Resetting them
     * makes the next start act as the first start of a new process. Tests also call this mid-test
     * to start again.
     */
    @Before
    public void freshProcess() {
        main.isFirst = true;
        main.previousOne = null;
        ReflectionHelpers.setStaticField(main.class, "processGlobalsRun", false);
        // Gives every data source a default MediaInfo and records the latest one, which
        // assertPlayed checks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            lastSound = source;
            return new ShadowMediaPlayer.MediaInfo();
        });
    }

    /** Launches main and runs it through the splash to the door panel. */
    void start() {
        // The splash takes about 6005 ms: 5 + 700 + 3 * 700 + 700 + 1000 + 1500, as StartTest
        // times it. 7000 covers it with room to spare.
        start(7000);
    }

    void start(long millis) {
        activity = Robolectric.buildActivity(main.class).setup().get();
        idleFor(millis);
    }

    static void idleFor(long millis) {
        // The main looper is paused, so timers and posted messages run only when the clock is
        // moved on here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread until the condition holds, while other threads work. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 1000 rounds of 10 ms, about 10 s, and then fails at the assert.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs what other threads, such as the connecting or reading one, have posted to the
            // main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    View view(String tag) {
        return activity.layout.findViewWithTag(tag);
    }

    String text(String tag) {
        return ((TextView) view(tag)).getText().toString();
    }

    static File file(String name) {
        // main keeps mac.txt and password.txt here, so the tests read and write them in this
        // folder.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
    }

    static void write(String name, String text) throws IOException {
        Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The player plays the asset: Robolectric names a sound by its descriptor and its offset in the package. */
    void assertPlayed(String asset) throws IOException {
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(main._mp.getObject()).getState());
        long offset = RuntimeEnvironment.getApplication().getAssets().openFd(asset).getStartOffset();
        assertTrue(ReflectionHelpers.getField(lastSound, "dataSource").toString().endsWith(String.valueOf(offset)));
    }

    /** Plays the user at the next dialogs, in order: each step waits on a helper thread until a new dialog shows, then acts on the main thread. */
    @SafeVarargs
    final void answer(Consumer<AlertDialog>... steps) {
        // Dialogs are modal: the click that shows one does not return until it is answered. So
        // answer must be called before that click, and the steps run from another thread.
        Handler handler = new Handler(Looper.getMainLooper());
        Thread user = new Thread(() -> {
            // Starts from the dialog showing now, so a dialog from an earlier answer is not
            // answered again.
            AlertDialog previous = ShadowAlertDialog.getLatestAlertDialog();
            for (Consumer<AlertDialog> step : steps) {
                AlertDialog dialog;
                for (int i = 0; (dialog = ShadowAlertDialog.getLatestAlertDialog()) == previous || !dialog.isShowing(); i++) {
                    // After about 2000 * 5 ms, 10 s, with no new dialog, the remaining steps are
                    // dropped silently. The test then fails on its own asserts, not here.
                    if (i > 2000)
                        return;
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                AlertDialog current = previous = dialog;
                handler.post(() -> {
                    // Recorded before the step acts, so shown keeps the order the dialogs appeared
                    // in.
                    shown.add(shadowOf(current).getTitle() + ": " + shadowOf(current).getMessage());
                    step.accept(current);
                });
            }
        });
        // A thread still waiting for a dialog that never came does not keep the JVM alive.
        user.setDaemon(true);
        user.start();
    }

    /** Presses the dialog's button that reads the text. */
    static Consumer<AlertDialog> press(String text) {
        return dialog -> {
            // A text that no button reads presses nothing.
            for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE})
                if (dialog.getButton(button).getText().toString().equals(text))
                    dialog.getButton(button).performClick();
        };
    }

    /** Types into the dialog's text field and presses OK. */
    static Consumer<AlertDialog> type(String text) {
        return dialog -> {
            ((EditText) shadowOf(dialog).getView()).setText(text);
            press("OK").accept(dialog);
        };
    }

    static Consumer<AlertDialog> pick(String item) {
        // Clicks by position in the list, so the item text must match exactly.
        return dialog -> shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
    }

    static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** Pairs devices with the phone: name, address, name, address... */
    static void pair(String... namesAndAddresses) {
        // Insertion order is kept, and the chooser lists the devices in it: Hall before Lock.
        Set<BluetoothDevice> devices = new LinkedHashSet<>();
        // Arguments come in pairs; an odd count throws at the missing address.
        for (int i = 0; i < namesAndAddresses.length; i += 2) {
            BluetoothDevice device = adapter().getRemoteDevice(namesAndAddresses[i + 1]);
            shadowOf(device).setName(namesAndAddresses[i]);
            devices.add(device);
        }
        shadowOf(adapter()).setBondedDevices(devices);
    }

    /** Tells the app of a change of the adapter's state, as the system does. */
    static void bluetooth(int state, int previousState) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state).putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previousState));
        // Runs the receiver before returning, so callers can assert on its effect at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's socket: Robolectric hands out one socket to every caller. */
    static BluetoothSocket socket() throws IOException {
        return adapter().getRemoteDevice(LOCK).createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    /** Starts the app with Bluetooth on and connects to the lock as the user does, from Settings. */
    void connectToLock() throws Exception {
        // Pairs before start, so the chooser lists the lock.
        pair("Lock", LOCK);
        start();
        // Without the ON broadcast the app keeps Connect disabled.
        bluetooth(BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_TURNING_ON);
        answer(pick("Lock"));
        view("ButtonConnect").performClick();
        // The connection completes on another thread, so only waiting shows it.
        waitFor(() -> main._connected);
    }

    /** The lock sends bytes over the link. */
    static void send(String data) throws IOException {
        // The app's reading thread gets these bytes as if they came from the lock.
        shadowOf(socket()).getInputStreamFeeder().write(data.getBytes(StandardCharsets.UTF_8));
    }

    /** What the lock has received since it last looked. */
    static String received() throws IOException {
        InputStream sink = shadowOf(socket()).getOutputStreamSink();
        // Reading drains the sink, so the next call gives only newer bytes.
        byte[] data = new byte[sink.available()];
        sink.read(data);
        return new String(data, StandardCharsets.UTF_8);
    }
}
