/*
 * Runs one full-screen Android activity that controls a door lock over a Bluetooth serial link. It
 * plays a timed splash sequence, can require a password stored in internal storage, and lets the
 * user connect to a paired device and send one-letter open or close commands. The lifecycle
 * methods build a process-wide BA object once and wait until the root layout has a size. They then
 * raise named events such as "globals", "activity_create", "activity_resume" and key and menu
 * events, which the BA runtime dispatches to the matching static handlers below. Those handlers
 * share static state (serial port, async streams, connected flag, receive buffer) and reach views
 * through mostCurrent, so they rely on a current instance whose view fields _globals has filled.
 */
package com.tellanor.pkmajiclock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance that is currently resumed. onCreate and onResume set it and onPause clears it,
	 * so a handler that runs while the activity is paused sees null here.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout. Each onCreate sets it back to
	 * false so the poll runs again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised. It is passed as
	 * the first-time argument so one-time setup of the player, Bluetooth admin and serial port
	 * runs only once.
	 */
	static boolean isFirst = true;
    /**
     * Guards _process_globals so the shared static objects are created only once per process, even
     * when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object, built on the first onCreate with the application context. It
	 * outlives single instances and raises every event.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime object bound to the layout. It is created only in afterFirstLayout, so
     * it is null between onCreate and the first measured layout.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes that
     * instance so two copies do not stay alive, and the weak reference does not keep a dead
     * activity in memory.
     */
    public static WeakReference<Activity> previousOne;

	
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The first creation in the process builds the shared runtime and records display density
        // for layout scaling. Later creations instead finish any older paused instance still
        // referenced.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.tellanor.pkmajiclock", "com.tellanor.pkmajiclock.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this check keeps the new instance from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        if (!includeTitle) {
        	getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// mostCurrent is set before the poll starts so WaitForLayout finds this instance.
		mostCurrent = this;
        // Clearing the shared activity reference stops anything from reaching the previous
        // instance's BA until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Views have no size yet during onCreate, so the layout is polled every 5 ms until it has
        // been measured.
        WaitForLayout wl = new WaitForLayout();
	    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms while the root width is still 0. It then fixes the layout params
	 * to the measured size and calls afterFirstLayout once per creation.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// If the activity paused before it was measured, mostCurrent is null and the poll
			// stops without raising any create event.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity runtime, wraps the activity, runs globals and then raises
	 * activity_create followed by activity_resume. The order matters: _activity_create uses the
	 * process objects from _process_globals and the view fields from _globals.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout poll was waiting.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.tellanor.pkmajiclock", "com.tellanor.pkmajiclock.main");
        
        // The shared process BA holds only a weak reference, so it does not keep this activity
        // alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime first receives SHELL (first time only) and then CREATE with
        // the objects it needs, and the activity wrapper is rebuilt against them.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.tellanor.pkmajiclock.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is cleared only after the event, so the create handler sees true on its first
		// run.
		isFirst = false;
		// The create handler can wait on the password dialog or exit the application. If another
		// instance has become current in the meantime, the resume event is skipped.
		if (this != mostCurrent)
			return;
        // Resume is raised here directly because onResume ran before activityBA existed and
        // therefore posted nothing.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Rebuilds the options menu so it includes the items added during activity_create.
				// The call goes through reflection, and any failure is only printed.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The list is created on first use. Repeated items are appended as separate entries, each of
	 * which later becomes its own menu entry.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // SHOW_AS_ACTION_IF_ROOM puts the item on the action bar when there is space
                    // for it; otherwise it stays in the overflow menu.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul so it matches the lowercase handler names.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises its own event. Other items fall through to super, because their
    // clicks are handled by B4AMenuItemsClickListener.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's click event with the item title as the sender and always reports the click
	 * as consumed.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * These cache the subExists lookups, so each one runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null result counts as consumed, just like true. A false result on Back finishes
			// the activity; for any other key it returns false, so the default handling runs.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key presses, a null or true result consumes the key-up; false passes it to
			// super.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see the latest one rather than the one
		// that first started the activity.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override 
	public void onResume() {
		// Once the create step has built activityBA, resume is posted so the event runs after
		// onResume returns. During the first creation afterFirstLayout raises it instead.
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the posted instance weakly and raises resume only if that instance is still current,
     * so a resume queued for an instance that has since paused or been replaced is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Activity results are forwarded to the process runtime, which routes them to whoever
		// started the request.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Raises "globals", which _globals handles by creating fresh view and helper wrappers for each
	 * new instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Returns true only while an instance is resumed, because onPause sets mostCurrent to null.
	 */
	public static boolean isAnyActivityVisible() {
		return mostCurrent != null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Process-level state that survives recreation: the media player, serial port, async streams and
 * Bluetooth admin. _connected tracks the link, _s holds the last command sent, _sb collects
 * received chunks, and _fullrx records whether _sb holds a complete message.
 */
public static MediaPlayerWrapper _mp = null;
public static anywheresoftware.b4a.objects.Serial _serial1 = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreams = null;
public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _badmin = null;
public static boolean _connected = false;
public static String _s = "";
public static String _sb = "";
public static boolean _fullrx = false;
/**
 * Instance fields from here on are helper and view wrappers that _globals replaces for each new
 * activity instance.
 */
public anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog _numdial = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog _inpbox = null;
public anywheresoftware.b4a.objects.ActivityWrapper _mnudoor_click = null;
/**
 * Splash step counter that _t1_tick advances by one on each tick.
 */
public static int _i = 0;
public anywheresoftware.b4a.objects.Timer _t1 = null;
public anywheresoftware.b4a.objects.Timer _t2 = null;
public anywheresoftware.b4a.objects.AnimationWrapper _animate1 = null;
public anywheresoftware.b4a.objects.AnimationWrapper _animate2 = null;
public anywheresoftware.b4a.objects.AnimationWrapper _panimate1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttondoor = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagedoorstatus = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeldoorstatus = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneldoor = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelsettings = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonbluetoothswitch = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label19 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelbluetoothstatus = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonconnect = null;
public anywheresoftware.b4a.objects.LabelWrapper _label20 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonpassword = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelabout = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonresetautoconnect = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview4 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview5 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview6 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview7 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label21 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelmenu = null;

/**
 * The flag is set before the call, so a failure is not retried. Checked exceptions are rethrown
 * unchecked.
 */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
        processGlobalsRun = true;
        try {
            _process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/**
 * Loads the layout, hides the panels and splash elements, and creates timers and fade animations.
 * It also adds the three menu items, makes sure the password and address files exist, and may
 * require the login password. It ends with the door and connect buttons disabled and the splash
 * timer running.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("samsung2.bal",mostCurrent.activityBA);
// Only on the first run in the process are the shared objects set up. The prefixes "badmin" and
// "Serial1" route their events to _badmin_statechanged and _serial1_connected.
if (_firsttime) { 
_mp.Initialize();
_badmin.Initialize(processBA,"badmin");
_serial1.Initialize("Serial1");
 };
// _connected is reset on every create, even though the serial port object is shared by the whole
// process.
_connected = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._paneldoor.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelabout.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imageview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imageview2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.False);
_i = 0;
// t1 advances the splash every 700 ms. t2 uses 1500 ms but starts disabled; _animate2_animationend
// enables it.
mostCurrent._t1.Initialize(processBA,"t1",700);
mostCurrent._t2.Initialize(processBA,"t2",1500);
mostCurrent._t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Alpha from 0 to 1 is a fade-in; each animation's length is set in milliseconds.
mostCurrent._animate1.InitializeAlpha(mostCurrent.activityBA,"animate1",0,1);
mostCurrent._animate1.setDuration(1500);
mostCurrent._animate2.InitializeAlpha(mostCurrent.activityBA,"animate2",0,1);
mostCurrent._animate2.setDuration(1000);
mostCurrent._panimate1.InitializeAlpha(mostCurrent.activityBA,"panimate1",0,1);
mostCurrent._panimate1.setDuration(1000);
// The event names map to handlers: "mnudoor" raises mnudoor_click, which reaches _mnudoor_click,
// and likewise for settings and about.
mostCurrent._activity.AddMenuItem("Door control","mnudoor");
mostCurrent._activity.AddMenuItem("Settings","mnusettings");
mostCurrent._activity.AddMenuItem("About","mnuabout");
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"MAGICLOCK")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"MAGICLOCK");
 };
// Creating an empty file here ensures the ReadString calls below and in _buttonpassword_click
// always find the file.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"password.txt")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"password.txt","");
 };
 // an empty password file means no login password is set
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"password.txt")).equals("") == false) { 
mostCurrent._inpbox.setInputType(mostCurrent._inpbox.INPUT_TYPE_TEXT);
mostCurrent._inpbox.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
// Show returns the button pressed. Only POSITIVE with input equal to the stored text lets startup
// continue; Cancel or a mismatch exits the application.
if (mostCurrent._inpbox.Show("","Enter login password :","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (mostCurrent._inpbox.getInput().equals(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"password.txt"))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Incorrect password,try again!","Error",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
 }else {
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
 };
// An empty mac.txt means there is no device to connect to automatically in _t2_tick.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"mac.txt")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"mac.txt","");
 };
// The door and connect buttons stay disabled until Bluetooth is on or a connection succeeds.
_disable_main_views();
mostCurrent._t1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Always returns false, so in runDirectly a Back press finishes the activity and other keys use
 * default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Asks for Bluetooth to be enabled on every resume. Any resulting state change arrives in
// _badmin_statechanged.
_badmin.Enable();
return "";
}
/**
 * Timeline: t1 ticks at about 700, 1400, 2100, 2800 and 3500 ms. The fades start at the last tick,
 * animate2 ends about 1000 ms later, and t2 fires about 1500 ms after that, so the door panel
 * appears around 6 seconds after create.
 */
public static String  _animate2_animationend() throws Exception{
mostCurrent._t2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _astreams_newdata(byte[] _buffer) throws Exception{
String _data = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,0,_buffer.length,"UTF8").trim();
 // a complete message starts with '@' and ends with '#'
if (_data.startsWith("@") && _data.endsWith("#")) { 
_sb = _data;
_fullrx = anywheresoftware.b4a.keywords.Common.True;
 }else if(_data.startsWith("@") && _data.endsWith("#")==anywheresoftware.b4a.keywords.Common.False) { 
_sb = _data;
_fullrx = anywheresoftware.b4a.keywords.Common.False;
 }else if(_data.startsWith("@")==anywheresoftware.b4a.keywords.Common.False && _data.endsWith("#")) { 
_sb = _sb+_data;
_fullrx = anywheresoftware.b4a.keywords.Common.True;
 }else {
_sb = _sb+_data;
_fullrx = anywheresoftware.b4a.keywords.Common.False;
 };
// Requiring a length above 7 guarantees that index 7 exists; "@12345#" has length 7 and is
// ignored.
if (_fullrx && _sb.length() > 7) { 
 // the 8th character carries the door state
if (_sb.charAt(7)==anywheresoftware.b4a.keywords.Common.Chr(85)) { 
mostCurrent._buttondoor.setText("CLOSE");
mostCurrent._imagedoorstatus.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"open_door.png").getObject());
mostCurrent._labeldoorstatus.setText("DOOR OPENED");
 }else if(_sb.charAt(7)!=anywheresoftware.b4a.keywords.Common.Chr(85)) { 
mostCurrent._buttondoor.setText("OPEN");
mostCurrent._imagedoorstatus.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"close_door.png").getObject());
mostCurrent._labeldoorstatus.setText("DOOR CLOSED");
 };
 };
return "";
}
public static String  _badmin_statechanged(int _newstate,int _oldstate) throws Exception{
// These are four separate checks and at most one matches. ON enables Connect, OFF disables it, and
// TURNING_OFF also disables the door button.
if (_newstate==_badmin.STATE_ON) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Bluetooth is switched ON!",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelbluetoothstatus.setText("ON");
mostCurrent._buttonbluetoothswitch.setText("TURN OFF");
mostCurrent._buttonconnect.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._buttonconnect.setText("CONNECT");
 };
if (_newstate==_badmin.STATE_OFF) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Bluetooth is switched OFF!",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelbluetoothstatus.setText("OFF");
mostCurrent._buttonbluetoothswitch.setText("TURN ON");
mostCurrent._buttonconnect.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
if (_newstate==_badmin.STATE_TURNING_OFF) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Turning OFF bluetooth!",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelbluetoothstatus.setText("-----");
_disable_main_views();
 };
if (_newstate==_badmin.STATE_TURNING_ON) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Turning ON bluetooth!",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelbluetoothstatus.setText("-----");
 };
return "";
}
public static String  _buttonbluetoothswitch_click() throws Exception{
// The button's text serves as its state. TURN ON enables Bluetooth; any other text closes an open
// link first and then disables Bluetooth.
if (mostCurrent._buttonbluetoothswitch.getText().equals("TURN ON")) { 
mostCurrent._buttonbluetoothswitch.setText("TURN OFF");
_badmin.Enable();
 }else {
 // close an active connection before switching bluetooth off
if (_connected) { 
_astreams.Close();
_serial1.Disconnect();
_connected = anywheresoftware.b4a.keywords.Common.False;
_disable_main_views();
 };
mostCurrent._buttonbluetoothswitch.setText("TURN ON");
_badmin.Disable();
 };
return "";
}
public static String  _buttonbluetoothswitch_longclick() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("With this,you can manually turn ON/OFF the phones's bluetooth !","Help",mostCurrent.activityBA);
return "";
}
public static String  _buttonconnect_click() throws Exception{
// When the button reads CONNECT and no link is up, it lists the names of paired devices and lets
// the user pick one. The chosen name is then mapped back to its address value, and Connect is
// started. The result arrives later in _serial1_connected. When the button reads DISCONNECT, the
// link is torn down and Connect is re-enabled.
if (mostCurrent._buttonconnect.getText().equals("CONNECT")) { 
if (_connected==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.objects.collections.Map _m = _serial1.GetPairedDevices();
anywheresoftware.b4a.objects.collections.List _list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
 // the device names are shown to the user
for (int _i = 0;_i < _m.getSize();_i++) {
_list1.Add(_m.GetKeyAt(_i));
 }
// -1 means no item is preselected. The call returns the chosen index, or CANCEL if the user
// dismissed the list.
int _selected = anywheresoftware.b4a.keywords.Common.InputList(_list1,"Choose device",-1,mostCurrent.activityBA);
if (_selected!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_serial1.Connect(processBA,BA.ObjectToString(_m.Get(_list1.Get(_selected))));
 // remembered for automatic connection on the next start
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"mac.txt",BA.ObjectToString(_m.Get(_list1.Get(_selected))));
 };
 };
 }else {
_disable_main_views();
mostCurrent._buttonconnect.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._buttonconnect.setText("CONNECT");
_astreams.Close();
_serial1.Disconnect();
_connected = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Disconnected successfully!",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _buttonconnect_longclick() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("With this,you can manually connect/disconnect with your host device!","Help",mostCurrent.activityBA);
return "";
}
public static String  _buttondoor_click() throws Exception{
// Plays the lock sound and sends one byte. The button text comes from the last door state
// received, so OPEN sends "F" and anything else sends "N".
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"locksound.wav");
_mp.Play();
 // "F" opens the door, "N" closes it
if (mostCurrent._buttondoor.getText().equals("OPEN")) { 
_s = "F";
_astreams.Write(_s.getBytes("UTF8"));
 }else {
_s = "N";
_astreams.Write(_s.getBytes("UTF8"));
 };
return "";
}
public static String  _buttondoor_longclick() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("With this,you can manually open/close your main entrance door!","Help",mostCurrent.activityBA);
return "";
}
public static String  _buttonpassword_click() throws Exception{
// If a password is set, the current one must be entered first; Cancel or a mismatch returns
// without changing anything. With no password set, the flow goes straight to the Yes/No/Disable
// choice.
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"password.txt")).equals("") == false) { 
mostCurrent._inpbox.setInputType(mostCurrent._inpbox.INPUT_TYPE_TEXT);
mostCurrent._inpbox.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._inpbox.setInput("");
if (mostCurrent._inpbox.Show("","Enter current password :","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (mostCurrent._inpbox.getInput().equals(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"password.txt"))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Incorrect password,try again!","Error",mostCurrent.activityBA);
return "";
 }
 }else {
return "";
 };
 };
// In Msgbox2 the third, fourth and fifth texts are the positive, cancel and negative buttons. So
// Yes returns POSITIVE and asks for a new password, Disable returns NEGATIVE and empties the file,
// and No changes nothing.
int _answer = anywheresoftware.b4a.keywords.Common.Msgbox2("Do you want to change the password?","Password Manager","Yes","No","Disable",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"password.txt","");
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Password disabled successfully!",anywheresoftware.b4a.keywords.Common.False);
 }else if(_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._inpbox.setInputType(mostCurrent._inpbox.INPUT_TYPE_TEXT);
mostCurrent._inpbox.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._inpbox.setInput("");
if (mostCurrent._inpbox.Show("","Enter new password :","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// An empty input saved here behaves like Disable, because an empty file means no password is
// checked at startup.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"password.txt",mostCurrent._inpbox.getInput());
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Password changed successfully!",anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public static String  _buttonpassword_longclick() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("With this,you can set and change you login password!","Help",mostCurrent.activityBA);
return "";
}
public static String  _buttonresetautoconnect_click() throws Exception{
// Emptying mac.txt makes _t2_tick skip the automatic connection on later starts.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"mac.txt","");
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Autoconnection disabled successfully!",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _disable_main_views() throws Exception{
mostCurrent._buttondoor.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._buttonconnect.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _enable_main_views() throws Exception{
mostCurrent._buttondoor.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._buttonconnect.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers are created for each instance, before activity_create loads the layout and uses
// these fields.
mostCurrent._numdial = new anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog();
mostCurrent._inpbox = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
mostCurrent._mnudoor_click = new anywheresoftware.b4a.objects.ActivityWrapper();
mostCurrent._t1 = new anywheresoftware.b4a.objects.Timer();
mostCurrent._t2 = new anywheresoftware.b4a.objects.Timer();
_i = 0;
mostCurrent._animate1 = new anywheresoftware.b4a.objects.AnimationWrapper();
mostCurrent._animate2 = new anywheresoftware.b4a.objects.AnimationWrapper();
mostCurrent._panimate1 = new anywheresoftware.b4a.objects.AnimationWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._buttondoor = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imagedoorstatus = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._labeldoorstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._paneldoor = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelsettings = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._buttonbluetoothswitch = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imageview3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label19 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelbluetoothstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._buttonconnect = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._label20 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._buttonpassword = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panelabout = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._buttonresetautoconnect = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imageview4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview5 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview6 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview7 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label21 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panelmenu = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
public static String  _imagedoor_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("With this,you can open your main entrance door!","HELP",mostCurrent.activityBA);
return "";
}
public static String  _imagedoorstatus_click() throws Exception{
// Does nothing when no link is up. OPEN sends "F"; otherwise it sends "N", then closes the
// streams, disconnects, disables Bluetooth, finishes the activity and exits the process.
if (_connected==anywheresoftware.b4a.keywords.Common.False) { 
return "";
 };
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"locksound.wav");
_mp.Play();
if (mostCurrent._buttondoor.getText().equals("OPEN")) { 
_s = "F";
_astreams.Write(_s.getBytes("UTF8"));
 }else {
 // closing the door also disconnects and exits the app
_s = "N";
_astreams.Write(_s.getBytes("UTF8"));
_astreams.Close();
_serial1.Disconnect();
_connected = anywheresoftware.b4a.keywords.Common.False;
_badmin.Disable();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Disconnected successfully!",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Plz press the lock to exit!",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Plz press the lock to exit!",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Plz press the lock to exit!",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
public static String  _imageview10_click() throws Exception{
// These image views act as shortcuts to the About, Door and Settings menu handlers.
_mnuabout_click();
return "";
}
public static String  _imageview11_click() throws Exception{
_mnudoor_click();
return "";
}
public static String  _imageview9_click() throws Exception{
_mnusettings_click();
return "";
}
public static String  _label24_click() throws Exception{
return "";
}
public static String  _label27_click() throws Exception{
// Plays a sound, shuts down the link and Bluetooth, then finishes and exits, whether or not a
// connection was open.
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ding.wav");
_mp.Play();
_astreams.Close();
_serial1.Disconnect();
_connected = anywheresoftware.b4a.keywords.Common.False;
_badmin.Disable();
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
public static String  _mnuabout_click() throws Exception{
// Each menu handler shows one of the three panels, hides the other two, brings the shown panel to
// the front and plays a click sound.
mostCurrent._panelsettings.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._paneldoor.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelabout.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelabout.BringToFront();
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Button Click.wav");
_mp.Play();
return "";
}
public static String  _mnudoor_click() throws Exception{
mostCurrent._paneldoor.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelsettings.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelabout.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._paneldoor.BringToFront();
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Button Click.wav");
_mp.Play();
return "";
}
public static String  _mnusettings_click() throws Exception{
mostCurrent._panelsettings.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._paneldoor.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelabout.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelsettings.BringToFront();
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Button Click.wav");
_mp.Play();
return "";
}
public static String  _panelappliances_touch(int _action,float _x,float _y) throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
// Creates the shared objects and resets the link flag and buffers. It runs once per process
// through initializeProcessGlobals.
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_serial1 = new anywheresoftware.b4a.objects.Serial();
_astreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_badmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_connected = false;
_s = "";
_sb = "";
_fullrx = false;
return "";
}
public static String  _serial1_connected(boolean _success) throws Exception{
// On success the async streams wrap the serial input and output; the "AStreams" prefix routes
// incoming data to _astreams_newdata. The door and connect buttons are then enabled and the button
// switches to DISCONNECT.
if (_success) { 
_astreams.Initialize(processBA,_serial1.getInputStream(),_serial1.getOutputStream(),"AStreams");
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Connected to the host server successfully with "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(10))+"MAC address:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(10))+_serial1.getAddress()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(10))+"Name:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(10))+_serial1.getName(),anywheresoftware.b4a.keywords.Common.False);
_connected = anywheresoftware.b4a.keywords.Common.True;
_enable_main_views();
mostCurrent._buttonconnect.setText("DISCONNECT");
 }else {
// On failure the link is closed and Connect is re-enabled, so the user can try again while the
// door button stays disabled.
_astreams.Close();
_serial1.Disconnect();
_connected = anywheresoftware.b4a.keywords.Common.False;
_disable_main_views();
mostCurrent._buttonconnect.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._buttonconnect.setText("CONNECT");
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Connection to the host server failed,please try again",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _t1_tick() throws Exception{
 // splash sequence: reveal one element per tick, then start the title animations
switch (_i) {
case 0: {
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 1: {
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 2: {
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 3: {
mostCurrent._imageview2.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 4: {
mostCurrent._t1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._animate1.Start(mostCurrent._label1.getObject());
mostCurrent._animate2.Start(mostCurrent._label2.getObject());
 break; }
}
;
if (_i>=0 && _i<=3) { 
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ding.wav");
_mp.Play();
 };
_i = _i+1;
return "";
}
public static String  _t2_tick() throws Exception{
// t2 disables itself so it fires only once. It shows the door panel with a fade, then tries to
// connect automatically when Bluetooth is on and mac.txt is not empty; the result arrives in
// _serial1_connected.
mostCurrent._t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._paneldoor.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._paneldoor.BringToFront();
mostCurrent._panimate1.Start(mostCurrent._paneldoor.getObject());
mostCurrent._panimate1.setDuration(700);
 // connect automatically to the last chosen device
if (_badmin.IsEnabled()) { 
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"mac.txt")).equals("") == false) { 
String _mac = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"mac.txt");
_serial1.Connect(processBA,_mac);
 };
 };
return "";
}
}
