/*
 * Checks what a launch does and how main moves between its screens. Idling the main looper for set
 * spans steps through the timed splash until the door panel shows. A first launch leaves two empty
 * files, a MAGICLOCK folder and Bluetooth switched on. The options menu and the three icons each
 * show one of the three panels and hide the other two.
 */
package com.tellanor.pkmajiclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class StartTest extends AppTest {
    private boolean shows(String tag) {
        return view(tag).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startRunsTheSplashThenShowsTheDoorPanel() throws Exception {
        // The schedule checked here: at 705 ms Label3 shows and ding.wav plays, 2100 ms later
        // Label4, Label5 and ImageView2 show, 700 ms later Label1 and Label2, and 2500 ms after
        // that the door panel, about 6005 ms in all, within start's 7000.
        start(5 + 700);
        assertTrue(shows("Label3"));
        assertFalse(shows("Label4"));
        assertPlayed("ding.wav");
        idleFor(3 * 700);
        assertTrue(shows("Label4") && shows("Label5") && shows("ImageView2"));
        assertFalse(shows("Label1") || shows("Label2"));
        idleFor(700);
        assertTrue(shows("Label1") && shows("Label2"));
        assertFalse(shows("PanelDoor"));
        idleFor(1000 + 1500);
        assertTrue(shows("PanelDoor"));

        // A first launch creates both files empty and the MAGICLOCK folder on external storage.
        assertEquals("", read("password.txt"));
        assertEquals("", read("mac.txt"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MAGICLOCK").isDirectory());
        assertTrue(adapter().isEnabled());
        // RoboMenu takes the system's place, so the items that onCreateOptionsMenu adds can be
        // read back in order.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++)
            titles.add(menu.getItem(i).getTitle().toString());
        assertEquals(List.of("Door control", "Settings", "About"), titles);
    }

    @Test
    public void menuItemsAndIconsShowTheirPanel() throws Exception {
        start();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        menu.findMenuItem("Settings").click();
        assertTrue(shows("PanelSettings"));
        assertFalse(shows("PanelDoor") || shows("PanelAbout"));
        assertPlayed("Button Click.wav");
        menu.findMenuItem("About").click();
        assertTrue(shows("PanelAbout"));
        assertFalse(shows("PanelDoor") || shows("PanelSettings"));
        menu.findMenuItem("Door control").click();
        assertTrue(shows("PanelDoor"));
        assertFalse(shows("PanelSettings") || shows("PanelAbout"));

        // The icons ImageView9, ImageView10 and ImageView11 lead to the same panels as Settings,
        // About and Door control.
        view("ImageView9").performClick();
        assertTrue(shows("PanelSettings") && !shows("PanelDoor"));
        view("ImageView10").performClick();
        assertTrue(shows("PanelAbout") && !shows("PanelSettings"));
        view("ImageView11").performClick();
        assertTrue(shows("PanelDoor") && !shows("PanelAbout"));
    }

    @Test
    public void backKeyFinishesTheActivity() {
        start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling runs any work the key press queued before finishing is checked.
        idleFor(10);
        assertTrue(activity.isFinishing());
    }
}
