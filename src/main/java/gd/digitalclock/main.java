/*
 * Shows a full-screen digital clock whose digits are PNG assets, recolored from white to the
 * chosen foreground color and refreshed by a 100 ms timer that calls _clockupdate. Android
 * lifecycle callbacks are forwarded through processBA as named events such as "activity_create",
 * "activity_resume", "activity_pause" and "activity_keypress", which run the matching static _
 * methods. Settings live in static fields and are read from and written to setup.ini in the
 * internal directory, in one fixed line order shared by _setup_laden and _setup_speichern. Touches
 * on panel1 handle dimming, font switching, the alarm overlay and a 400 ms long-press timer; the
 * long press opens either the color palette or an app list built by ResumableSub_showapps.
 * _display_zuruecksetzen rebuilds the clock layout whenever one of these overlays closes.
 */
package gd.digitalclock;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * One instance at a time is tracked through mostCurrent. Settings, timers and flags are static, so
 * they keep their values across instance recreation (for example on rotation) for as long as the
 * process lives.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Every static _
	 * method reaches views through it, so those methods may only run while an instance is current.
	 */
	public static main mostCurrent;
	/**
	 * Guards WaitForLayout so afterFirstLayout runs once per onCreate; onCreate resets it to false
	 * for each new instance.
	 */
	static boolean afterFirstLayout;
    /**
     * Passed to activity_create as the firsttime argument. It is true only for the first instance
     * created in the process and is cleared right after that event.
     */
    static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run the process-level initializers once per process, not once
     * per instance.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built by the first onCreate. Events, hooks and the timers are all bound to
	 * it, so it outlives individual activity instances.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA that stays null until afterFirstLayout. onResume uses that null to tell a
	 * fresh creation (resume raised later by afterFirstLayout) from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Read in onCreate to set FLAG_FULLSCREEN on the window.
	 */
	public static final boolean fullScreen = true;
	/**
	 * When false, onCreate requests FEATURE_NO_TITLE before setContentView.
	 */
	public static final boolean includeTitle = false;
    /**
     * Weak reference to the last instance that paused without finishing. A later onCreate finishes
     * that instance if it still exists and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps mostCurrent and does not mark
     * processBA paused.
     */
    public static boolean dontPause;
    /**
     * Cache of the XOR key parts used by decodeString. Parts 0 to 2 are filled once; part 3 is
     * rewritten on every call.
     */
    private static byte[][] keyParts;

	/**
	 * Clock timer, initialized in activity_create with a 100 ms interval and event prefix
	 * "Timersteuerung", so each tick runs _timersteuerung_tick.
	 */
	public static Timer _clkss = null;
	/**
	 * True while the alarm overlay is shown. The clock timer is stopped during that time, and
	 * activity_resume re-applies the overlay.
	 */
	public static boolean _alarm_anz = false;
	/**
	 * Persisted setting; decides whether the alarm icon and the next-alarm label are visible, and
	 * whether touches in their corner count as alarm-zone touches.
	 */
	public static boolean _alarm_aktiv = false;
	/**
	 * Persisted setting; controls whether the two seconds digits are drawn and whether the
	 * countdown text includes seconds.
	 */
	public static boolean _showsec = false;
	/**
	 * True while the color palette is open. The back key then restores the *_hd copies below and
	 * rebuilds the display.
	 */
	public static boolean _colpicker = false;
	/**
	 * Persisted setting. While it is false, activity_create shows the info message about the long
	 * click; opening the palette sets it to true.
	 */
	public static boolean _setup = false;
	public static boolean _anz_col = false;
	/**
	 * Values that the back key restores into _showsec and _alarm_aktiv when it leaves the color
	 * palette.
	 */
	public static boolean _showsec_hd = false;
	public static boolean _alarm_aktiv_hd = false;
	/**
	 * Persisted as "0" or "1". When true, _clockupdate maps hours into the 1..12 range before
	 * drawing.
	 */
	public static boolean _24 = false;
	public static boolean _24_hd = false;
	/**
	 * Persisted in setup.ini in this order with _wb, _wc and _wd.
	 */
	public static boolean _wa = false;
	public static boolean _wb = false;
	public static boolean _wc = false;
	public static boolean _wd = false;
	/**
	 * Set on touch down when the touch starts in the alarm zone. It decides whether the long press
	 * opens the app list or the color palette.
	 */
	public static boolean _lang_wecker = false;
	/**
	 * Set once a touch has moved more than 20 px from its start. It cancels the long press and
	 * stops a release from acting as a tap on the alarm zone.
	 */
	public static boolean _screenmove = false;
	/**
	 * True while the app list replaces the clock. Back, Cancel and item clicks clear it and
	 * rebuild the display.
	 */
	public static boolean _applist = false;
	/**
	 * Toggled by tapping the alarm icon. It switches the icon between alarm.png and schlafen.png,
	 * and when the alarm text has a colon _clockupdate shows a countdown in the label.
	 */
	public static boolean _ende = false;
	/**
	 * Touch-down position and the _dim value at that moment; move and up events measure swipes
	 * against these.
	 */
	public static int _touchx = 0;
	public static int _touchy = 0;
	/**
	 * Dim value at touch down; the vertical dimming swipe is applied relative to it, not to the
	 * current value.
	 */
	public static int _touchdim = 0;
	/**
	 * Current font index, taken from the first two characters of _font and kept in the range
	 * 0.._font_anz by the swipe handlers.
	 */
	public static int _fnt = 0;
	public static int _col_vordergrund_hd = 0;
	public static int _col_hintergrund_hd = 0;
	/**
	 * Alpha (0..255) of the black panels laid over the clock. 0 leaves the digits at full
	 * brightness and 255 hides them completely.
	 */
	public static int _dim = 0;
	/**
	 * Alpha of panel2 while the alarm overlay is shown; activity_create sets it to 235.
	 */
	public static int _alarm_co = 0;
	public static int _col_hintergrund = 0;
	public static int _col_vordergrund = 0;
	/**
	 * Highest font index whose "NN_0.png" asset exists, counted in activity_create.
	 */
	public static int _font_anz = 0;
	public static String _df = "";
	/**
	 * Next-alarm text read from the system setting next_alarm_formatted. The countdown in
	 * _clockupdate needs it to contain a colon.
	 */
	public static String _alarm = "";
	public static String _imgname = "";
	/**
	 * Last hour, minute and second strings drawn; _clockupdate compares against them to skip
	 * redrawing unchanged digits.
	 */
	public static String _h_alt = "";
	public static String _m_alt = "";
	public static String _s_alt = "";
	/**
	 * Package of the app chosen for setting alarms. An empty value makes a tap on the alarm label
	 * open the app list; otherwise the tap starts the alarmset service.
	 */
	public static String _apckg = "";
	/**
	 * Scratch bitmap that is reinitialized and replaced for every recolored image; its contents
	 * only matter between loading an image and assigning it to a view.
	 */
	public static CanvasWrapper.BitmapWrapper _currentbitmap = null;
	/**
	 * Long-press timer, 400 ms, event prefix "longclick". It is enabled on touch down and disabled
	 * by movement, release or its own first tick.
	 */
	public static anywheresoftware.b4a.objects.Timer _lpress = null;
	public static b4a.example.dateutils._period _p = null;
	/**
	 * Current time and alarm time in ticks, kept as number strings for the countdown in
	 * _clockupdate.
	 */
	public static String _s1 = "";
	public static String _s2 = "";
	public static String _alarm_m = "";
	public static String _alarm_h = "";
	public static String _alarm_s = "";
	/**
	 * File-name prefix of the current digit font, such as "00_"; each digit image is _font + digit
	 * + ".png".
	 */
	public static String _font = "";
	public static String _pkgsel = "";
	/**
	 * Installed package names, and the sorted "label;package" strings shown in the app list.
	 */
	public static anywheresoftware.b4a.objects.collections.List _appsl = null;
	public static anywheresoftware.b4a.objects.collections.List _appsl2 = null;
	/**
	 * View wrappers created fresh by _globals for each instance; LoadLayout attaches the layout's
	 * views to them.
	 */
	public anywheresoftware.b4a.objects.ImageViewWrapper _stunde1 = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _stunde2 = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _dp = null;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.phone.Phone _p1 = null;
	public adr.stringfunctions.stringfunctions _stringfunctions = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _minute1 = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _minute2 = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _wecker = null;
	public anywheresoftware.b4a.objects.LabelWrapper _weckzeit = null;
	public anywheresoftware.b4a.phone.Phone.PhoneWakeState _ws = null;
	public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
	public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
	public anywheresoftware.b4a.objects.PanelWrapper _linie = null;
	public com.rootsoft.imageprocessing.RSImageEffects _rs1 = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _sekunde1 = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _sekunde2 = null;
	public anywheresoftware.b4a.objects.PanelWrapper _palette = null;
	public anywheresoftware.b4a.objects.ListViewWrapper _lv1 = null;
	public anywheresoftware.b4a.phone.Phone _p2 = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _cancel = null;
	public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _labampm = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _help = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _helpende = null;
	public b4a.example.dateutils _d = null;
	public alarmzeit _at = null;
	public alarmset _as = null;
	public gd.digitalclock.colorpalette _cp = null;

	/**
	 * Reports whether an instance is current, which is true between onCreate/onResume and the next
	 * pausing onPause.
	 */
	public static boolean isAnyActivityVisible() {
		return main.mostCurrent != null;}
	/**
	 * Raises activity_permissionresult once for each requested permission, passing its name and
	 * whether it was granted; grantResults is indexed in parallel with permissions.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, 
		String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
		
	}

	/**
	 * Collects items in memory; onCreateOptionsMenu later turns them into real menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	/**
	 * Makes this instance current, sets up the window and a bare layout, then waits for the first
	 * real layout before creating the activity BA and raising create and resume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// Only the first creation in the process builds processBA and loads the event subs. A
		// later creation instead finishes the instance that was paused but not finished.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gd.digitalclock", "gd.digitalclock.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises resume, so events raised in between see a
        // paused activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// The title feature must be requested before setContentView below, or the window throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the reference to the old activity BA; afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout runs afterFirstLayout for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout waiter is handed to the starter-service helper; when it returns true, the
        // polling is started here after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, then fixes the layout params to the
	 * measured size and runs afterFirstLayout once. It gives up silently if no instance is
	 * current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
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
	 * Creates the activity BA, runs process and instance globals, raises activity_create and then
	 * activity_resume. It returns early if another instance became current meanwhile.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gd.digitalclock", "gd.digitalclock.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, extra SHELL and CREATE events are raised before the normal ones and the
        // activity wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gd.digitalclock.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must come before instance globals, and both before activity_create,
        // because that method uses the timers, lists and view wrappers they create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// activity_create may start another activity or finish this one, so mostCurrent is checked
		// again before resuming.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and later so the menu is rebuilt
        // from menuItems.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Builds the options menu from the collected items, after a hook that can take over
	 * completely. It returns false when there are no items, so no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; failures of the reflective calls are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Items flagged for the bar are shown there when there is room, on API 11 and
                    // later.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased, so a click raises "<name>_click" in lowercase.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick; every other item goes to the default
    // handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    // Gives the hook a chance to change the menu each time it is shown; the menu is always
    // displayed.
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Raises activity_windowfocuschanged only when a handler for it exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu click into the "<name>_click" event, passing the item's title as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached on the first key event, so each handler lookup runs only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * A hook can consume the key first. With a keypress handler, the back key on API 18 and later
	 * is posted to the handler and consumed at once; other keys are handled synchronously and
	 * passed on when not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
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
	/**
	 * Raises activity_keypress. A null or true result consumes the key; a false result for back
	 * finishes the activity, and for any other key lets the system handle it.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	/**
	 * Same pattern as onKeyDown for activity_keyup, but without any special back-key handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
			}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * setIntent makes later getIntent calls return the new intent instead of the one that started
	 * the activity.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises activity_pause with whether the activity is finishing. Unless dontPause is set, it
     * marks processBA paused and clears mostCurrent so static code stops touching this instance's
     * views.
     */
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run; pausing before that has nothing to
        // report.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed so they don't outlive the paused activity.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        }
        else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not a finish is remembered, so the next onCreate can finish this
        // instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current again. The resume event is posted only when the activity BA
     * exists, because during creation afterFirstLayout raises resume itself.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and does nothing if another instance became current before the
     * posted message ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // Checked again because setActivityPaused or logging can run code that changes
            // mostCurrent.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     /**
      * Lets processBA deliver the result to whatever started the other activity, then runs the
      * hook with the request and result codes.
      */
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals to create fresh view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    /**
     * Initializes the timers, loads or creates setup.ini, counts the available fonts, loads and
     * positions the layout, recolors the icons, sets the visibility of the alarm views and draws
     * the time once. Both timers are created by _process_globals, so it must have run first.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        // _ende (countdown mode) is cleared only on the first creation; it survives rotation.
        if (_firsttime) {
            _ende = false;
        }
        _lpress.Initialize(processBA, "longclick", 400L);
        _alarm_co = 235;
        _applist = false;
        _colpicker = false;
        _anz_col = false;
        _p.Initialize();
        DateTime.setDateFormat("");
        DateTime.setTimeFormat("");
        _h_alt = "00";
        _m_alt = "00";
        _s_alt = "00";
        // setup.ini lives in the app's internal directory.
        _df = File.getDirInternal();
        // Without a settings file, the defaults are written at once, so later creations take the
        // load branch.
        if (!File.Exists(_df, "setup.ini")) {
            _dim = 0;
            _col_hintergrund = Colors.Blue;
            _col_vordergrund = Colors.White;
            _showsec = true;
            _alarm_aktiv = true;
            _font = "00_";
            _wa = false;
            _wb = false;
            _wc = false;
            _wd = false;
            _apckg = "";
            _24 = false;
            _setup = false;
            _setup_speichern();
        } else {
            _setup_laden();
        }
        // count the fonts available in the assets (files "NN_0.png")
        _font_anz = 0;
        while (true) {
            // Names are two-digit zero-padded: index 7 checks "07_0.png" and index 12 checks
            // "12_0.png".
            if (_font_anz < 10) {
                _imgname = "0" + BA.NumberToString(_font_anz) + "_0.png";
            } else {
                _imgname = BA.NumberToString(_font_anz) + "_0.png";
            }
            if (!File.Exists(File.getDirAssets(), _imgname)) {
                break;
            }
            _font_anz++;
        }
        // The loop stops at the first missing index. If 00_0.png to 03_0.png exist it ends at 4,
        // and the decrement leaves 3, the highest valid index.
        _font_anz--;
        // The index comes from the first two characters of _font, so "03_" gives 3. A _font
        // shorter than two characters would throw here.
        _fnt = (int) Double.parseDouble(_font.substring(0, 2));
        // stringfunctions must be initialized before _clockupdate calls its _len and _mid helpers.
        mostCurrent._stringfunctions._initialize(processBA);
        mostCurrent._activity.LoadLayout("", mostCurrent.activityBA);
        _layout_ziffern();
        // Clock refresh every 100 ms. activity_resume enables it; the first draw happens
        // synchronously below.
        _clkss.Initialize(processBA, "Timersteuerung", 100L);
        _alarm = Phone.GetSettings("next_alarm_formatted");
        // dp.png is loaded, its white pixels are replaced with the foreground color, and the
        // returned bitmap is wrapped back into _currentbitmap. The same three-step pattern is used
        // for every recolored image.
        _currentbitmap.Initialize(File.getDirAssets(), "dp.png");
        _currentbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                mostCurrent._rs1.ReplaceColor(_currentbitmap.getObject(), Colors.White, _col_vordergrund));
        mostCurrent._dp.setBitmap(_currentbitmap.getObject());
        _currentbitmap.Initialize(File.getDirAssets(), "alarm.png");
        _currentbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                mostCurrent._rs1.ReplaceColor(_currentbitmap.getObject(), Colors.White, _col_vordergrund));
        mostCurrent._wecker.setBitmap(_currentbitmap.getObject());
        mostCurrent._weckzeit.setTextColor(_col_vordergrund);
        mostCurrent._labampm.setTextColor(_col_vordergrund);
        mostCurrent._activity.setColor(_col_hintergrund);
        // The alarm overlay flag is reset only on first creation. On later creations
        // activity_resume re-applies the overlay if it was showing.
        if (_firsttime) {
            _alarm_anz = false;
        }
        if (_alarm_aktiv) {
            mostCurrent._wecker.setVisible(true);
            mostCurrent._weckzeit.setVisible(true);
        } else {
            mostCurrent._wecker.setVisible(false);
            mostCurrent._weckzeit.setVisible(false);
        }
        // Draws the time at once instead of waiting for the first timer tick.
        _clockupdate();
        // The hint stays until _setup becomes true, which happens when the palette is opened by a
        // long press or by closing the help screen.
        if (!_setup) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Call setup with a long click on the display. This message will not be displayed after the setup has been started once."),
                    BA.ObjectToCharSequence("Info"), processBA);
        }
        return "";
    }

    /**
     * Back leaves the app list, or leaves the color palette and restores the held settings, or
     * reopens the palette when _anz_col is set. Returning false for back lets HandleKeyDelayed
     * finish the activity.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            if (_applist) {
                _applist = false;
                _unlock_orientation();
                _display_zuruecksetzen();
                return true;
            }
            if (_colpicker) {
                // leave the color picker and restore the previous settings
                _colpicker = false;
                _col_hintergrund = _col_hintergrund_hd;
                _col_vordergrund = _col_vordergrund_hd;
                _showsec = _showsec_hd;
                _alarm_aktiv = _alarm_aktiv_hd;
                _24 = _24_hd;
                _unlock_orientation();
                _display_zuruecksetzen();
                return true;
            }
            // Opens the palette as _helpende_click does, and marks setup as done.
            if (_anz_col) {
                _colpicker = true;
                _setup = true;
                _anz_col = false;
                mostCurrent._cp._initialize(mostCurrent.activityBA, mostCurrent._activity, "main", "mycol");
                return true;
            }
        }
        return false;
    }

    /**
     * Releases the keep-screen-on lock, saves all settings and stops the clock timer. The activity
     * is finished explicitly when the user closed it.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        Phone.PhoneWakeState.ReleaseKeepAlive();
        // Settings are saved on every pause, so changes made by swipes and pickers are persisted
        // even without a separate save step.
        _setup_speichern();
        _clkss.setEnabled(false);
        if (_userclosed) {
            mostCurrent._activity.Finish();
        }
        return "";
    }

    /**
     * Keeps the screen on, restarts the clock and re-applies either the alarm overlay or the
     * normal dimmed view, then rereads the next alarm.
     */
    public static String _activity_resume() throws Exception {
        Phone.PhoneWakeState.KeepAlive(processBA, true);
        _clkss.setEnabled(true);
        // In overlay mode panel1 is fully opaque and hides the digits, panel2 uses the _alarm_co
        // alpha, the clock timer stays off and the icon is the unrecolored alarm.png with white
        // text, all brought above the panels.
        if (_alarm_anz) {
            mostCurrent._panel1.setColor(Colors.ARGB(255, 0, 0, 0));
            mostCurrent._panel2.setColor(Colors.ARGB(_alarm_co, 0, 0, 0));
            _clkss.setEnabled(false);
            mostCurrent._wecker.setBitmap(Common.LoadBitmap(File.getDirAssets(), "alarm.png").getObject());
            mostCurrent._weckzeit.setTextColor(Colors.White);
            mostCurrent._wecker.setVisible(true);
            mostCurrent._weckzeit.setVisible(true);
            mostCurrent._wecker.BringToFront();
            mostCurrent._weckzeit.BringToFront();
            mostCurrent._panel2.setVisible(true);
            mostCurrent._panel2.BringToFront();
        } else {
            if (!_ende) {
                _currentbitmap.Initialize(File.getDirAssets(), "alarm.png");
            } else {
                _currentbitmap.Initialize(File.getDirAssets(), "schlafen.png");
            }
            _currentbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    mostCurrent._rs1.ReplaceColor(_currentbitmap.getObject(), Colors.White, _col_vordergrund));
            mostCurrent._wecker.setBitmap(_currentbitmap.getObject());
            mostCurrent._panel1.setColor(Colors.ARGB(_dim, 0, 0, 0));
            mostCurrent._panel2.setColor(Colors.ARGB(_dim, 0, 0, 0));
            mostCurrent._panel1.BringToFront();
            mostCurrent._panel2.setVisible(false);
            mostCurrent._weckzeit.setTextColor(_col_vordergrund);
            mostCurrent._labampm.setTextColor(_col_vordergrund);
            _clkss.setEnabled(true);
        }
        // The next alarm is reread on every resume, so a change made in another app shows up when
        // the clock returns.
        _alarm = Phone.GetSettings("next_alarm_formatted");
        mostCurrent._weckzeit.setText(BA.ObjectToCharSequence(_alarm));
        return "";
    }

    /**
     * Leaves the app list without choosing, restoring orientation and the clock layout.
     */
    public static String _cancel_click() throws Exception {
        _applist = false;
        _unlock_orientation();
        _display_zuruecksetzen();
        return "";
    }

    /**
     * Locks the orientation while the app list is shown. It adds 0 (width greater than height) or
     * 1 (otherwise) to the display rotation; for an even sum it passes the rotation itself, and
     * for an odd sum it passes 1 - rotation % 2. For example, width > height with rotation 1 gives
     * an odd sum, so 0 is passed; width <= height with rotation 0 gives 1, so 1 is passed.
     */
    public static String _changedisplayorientation() throws Exception {
        int rotation = _getscreenrotation();
        if (((Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                > Common.PerYToCurrent(100.0F, mostCurrent.activityBA) ? 0 : 1) + rotation) % 2 == 0) {
            Phone.SetScreenOrientation(processBA, rotation);
        } else {
            Phone.SetScreenOrientation(processBA, 1 - rotation % 2);
        }
        return "";
    }

    /**
     * Walks context, then getSystemService("window"), then getDefaultDisplay, then getRotation by
     * reflection. The result is the display rotation index, 0 to 3.
     */
    public static int _getscreenrotation() throws Exception {
        Reflection reflection = new Reflection();
        reflection.Target = reflection.GetContext(processBA);
        reflection.Target = reflection.RunMethod2("getSystemService", "window", "java.lang.String");
        reflection.Target = reflection.RunMethod("getDefaultDisplay");
        return (int) BA.ObjectToNumber(reflection.RunMethod("getRotation"));
    }

/**
 * Creates a fresh wrapper for each view and helper for this instance. LoadLayout later binds
 * layout views to wrappers with matching names, so this has to run before any layout is loaded.
 */
public static String  _globals() throws Exception{
mostCurrent._cp = new gd.digitalclock.colorpalette();
mostCurrent._stunde1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._stunde2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._dp = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._p1 = new anywheresoftware.b4a.phone.Phone();
mostCurrent._stringfunctions = new adr.stringfunctions.stringfunctions();
mostCurrent._minute1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._minute2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._wecker = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._weckzeit = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._linie = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._rs1 = new com.rootsoft.imageprocessing.RSImageEffects();
mostCurrent._sekunde1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._sekunde2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._palette = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lv1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._p2 = new anywheresoftware.b4a.phone.Phone();
mostCurrent._cancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labampm = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._help = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._helpende = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}

    /**
     * Closing the help screen opens the color palette and marks setup as done, so the info message
     * is no longer shown.
     */
    public static String _helpende_click() throws Exception {
        _colpicker = true;
        _setup = true;
        _anz_col = false;
        mostCurrent._cp._initialize(mostCurrent.activityBA, mostCurrent._activity, "main", "mycol");
        return "";
    }

    /**
     * Reads setup.ini in the order _setup_speichern writes it: dim, background, foreground,
     * seconds flag, alarm flag, font, four flags, package, 24 flag, setup flag. Numbers go through
     * Double.parseDouble, so a missing early line throws; only the last two lines may be missing
     * and then count as false.
     */
    public static String _setup_laden() throws Exception {
        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        reader.Initialize(File.OpenInput(_df, "setup.ini").getObject());
        _dim = (int) Double.parseDouble(reader.ReadLine());
        _col_hintergrund = (int) Double.parseDouble(reader.ReadLine());
        _col_vordergrund = (int) Double.parseDouble(reader.ReadLine());
        _showsec = BA.ObjectToBoolean(reader.ReadLine());
        _alarm_aktiv = BA.ObjectToBoolean(reader.ReadLine());
        _font = reader.ReadLine();
        // A font value without "_" falls back to "00_", keeping the file-name prefix format
        // intact.
        if (!_font.contains("_")) {
            _font = "00_";
        }
        _wa = BA.ObjectToBoolean(reader.ReadLine());
        _wb = BA.ObjectToBoolean(reader.ReadLine());
        _wc = BA.ObjectToBoolean(reader.ReadLine());
        _wd = BA.ObjectToBoolean(reader.ReadLine());
        _apckg = reader.ReadLine();
        // the last two lines may be missing in older setup files
        String flag = reader.ReadLine();
        if (flag == null) {
            _24 = false;
        } else if (flag.equals("0")) {
            _24 = false;
        } else {
            _24 = true;
        }
        String setupFlag = reader.ReadLine();
        if (setupFlag == null) {
            _setup = false;
        } else if (setupFlag.equals("0")) {
            _setup = false;
        } else {
            _setup = true;
        }
        reader.Close();
        return "";
    }

    /**
     * Overwrites setup.ini (append false) in the fixed line order _setup_laden expects. Booleans
     * go through BA.ObjectToString and are read back with BA.ObjectToBoolean; the last two flags
     * are written as "0" or "1".
     */
    public static String _setup_speichern() throws Exception {
        File.TextWriterWrapper writer = new File.TextWriterWrapper();
        writer.Initialize(File.OpenOutput(_df, "setup.ini", false).getObject());
        writer.WriteLine(BA.NumberToString(_dim));
        writer.WriteLine(BA.NumberToString(_col_hintergrund));
        writer.WriteLine(BA.NumberToString(_col_vordergrund));
        writer.WriteLine(BA.ObjectToString(_showsec));
        writer.WriteLine(BA.ObjectToString(_alarm_aktiv));
        writer.WriteLine(_font);
        writer.WriteLine(BA.ObjectToString(_wa));
        writer.WriteLine(BA.ObjectToString(_wb));
        writer.WriteLine(BA.ObjectToString(_wc));
        writer.WriteLine(BA.ObjectToString(_wd));
        writer.WriteLine(_apckg);
        if (!_24) {
            writer.WriteLine("0");
        } else {
            writer.WriteLine("1");
        }
        if (!_setup) {
            writer.WriteLine("0");
        } else {
            writer.WriteLine("1");
        }
        writer.Close();
        return "";
    }

/**
 * Positions the clock views as percentages of the screen. When the screen is wider than tall, the
 * four digits sit in one row with the dp separator image; otherwise hours sit above minutes with
 * the linie bar between them. Each digit's width is 0.58 of its height; for example, on a 1080 px
 * tall landscape screen a digit is 49.1% = 530 px high and 307 px wide.
 */
public static String  _layout_ziffern() throws Exception{
if (Common.PerXToCurrent(100.0F,mostCurrent.activityBA)>Common.PerYToCurrent(100.0F,mostCurrent.activityBA)) { 
mostCurrent._dp.setVisible(true);
mostCurrent._linie.setVisible(false);
mostCurrent._stunde1.setLeft(Common.PerXToCurrent((float) (6.3),mostCurrent.activityBA));
mostCurrent._stunde1.setTop(Common.PerYToCurrent((float) (16.4),mostCurrent.activityBA));
mostCurrent._stunde1.setHeight(Common.PerYToCurrent((float) (49.1),mostCurrent.activityBA));
mostCurrent._stunde1.setWidth((int) (mostCurrent._stunde1.getHeight()*0.58));
mostCurrent._stunde2.setLeft(Common.PerXToCurrent((float) (26.2),mostCurrent.activityBA));
mostCurrent._stunde2.setTop(Common.PerYToCurrent((float) (16.4),mostCurrent.activityBA));
mostCurrent._stunde2.setHeight(Common.PerYToCurrent((float) (49.1),mostCurrent.activityBA));
mostCurrent._stunde2.setWidth((int) (mostCurrent._stunde2.getHeight()*0.58));
mostCurrent._minute1.setLeft(Common.PerXToCurrent((float) (57.6),mostCurrent.activityBA));
mostCurrent._minute1.setTop(Common.PerYToCurrent((float) (16.4),mostCurrent.activityBA));
mostCurrent._minute1.setHeight(Common.PerYToCurrent((float) (49.1),mostCurrent.activityBA));
mostCurrent._minute1.setWidth((int) (mostCurrent._minute1.getHeight()*0.58));
mostCurrent._minute2.setLeft(Common.PerXToCurrent((float) (77.2),mostCurrent.activityBA));
mostCurrent._minute2.setTop(Common.PerYToCurrent((float) (16.4),mostCurrent.activityBA));
mostCurrent._minute2.setHeight(Common.PerYToCurrent((float) (49.1),mostCurrent.activityBA));
mostCurrent._minute2.setWidth((int) (mostCurrent._minute2.getHeight()*0.58));
mostCurrent._sekunde1.setLeft(Common.PerXToCurrent((float) (79.3),mostCurrent.activityBA));
mostCurrent._sekunde1.setTop(Common.PerYToCurrent((float) (75.5),mostCurrent.activityBA));
mostCurrent._sekunde1.setHeight(Common.PerYToCurrent((float) (14.5),mostCurrent.activityBA));
mostCurrent._sekunde1.setWidth((int) (mostCurrent._sekunde1.getHeight()*0.58));
mostCurrent._sekunde2.setLeft(Common.PerXToCurrent((float) (85.6),mostCurrent.activityBA));
mostCurrent._sekunde2.setTop(Common.PerYToCurrent((float) (75.5),mostCurrent.activityBA));
mostCurrent._sekunde2.setHeight(Common.PerYToCurrent((float) (14.5),mostCurrent.activityBA));
mostCurrent._sekunde2.setWidth((int) (mostCurrent._sekunde2.getHeight()*0.58));
mostCurrent._dp.setLeft(Common.PerXToCurrent((float) (44.3),mostCurrent.activityBA));
mostCurrent._dp.setTop(Common.PerYToCurrent((float) (16.4),mostCurrent.activityBA));
mostCurrent._dp.setHeight(Common.PerYToCurrent((float) (49.1),mostCurrent.activityBA));
// The separator image is narrower than a digit, with a width of 0.4 of its height.
mostCurrent._dp.setWidth((int) (mostCurrent._dp.getHeight()*0.4));
mostCurrent._wecker.setHeight(Common.PerYToCurrent(10,mostCurrent.activityBA));
mostCurrent._wecker.setWidth(mostCurrent._wecker.getHeight());
mostCurrent._wecker.setLeft(Common.PerXToCurrent(3,mostCurrent.activityBA));
// The icon's top is screen height minus icon height minus its left margin, so the gap below it
// equals the gap on its left. For example, 1920x1080 gives a left of 57, a height of 108 and a top
// of 1080 - 108 - 57 = 915.
mostCurrent._wecker.setTop(Common.PerYToCurrent(100,mostCurrent.activityBA)-mostCurrent._wecker.getHeight()-mostCurrent._wecker.getLeft());
mostCurrent._weckzeit.setText(BA.ObjectToCharSequence(_alarm));
mostCurrent._weckzeit.setTextSize(25);
// The label is 1.2 times the icon height and starts 5% of the icon height above it, beside the
// icon with a 1.5% width gap.
mostCurrent._weckzeit.setHeight((int) (1.2*mostCurrent._wecker.getHeight()));
mostCurrent._weckzeit.setWidth(Common.PerXToCurrent(30,mostCurrent.activityBA));
mostCurrent._weckzeit.setLeft((int) (mostCurrent._wecker.getLeft()+mostCurrent._wecker.getWidth()+Common.PerXToCurrent((float) (1.5),mostCurrent.activityBA)));
mostCurrent._weckzeit.setTop((int) (mostCurrent._wecker.getTop()-0.05*mostCurrent._wecker.getHeight()));
// panel2 starts at the icon's top at the left edge and spans 40% of the width; it carries the
// overlay color over the alarm area.
mostCurrent._panel2.setLeft(0);
mostCurrent._panel2.setTop(mostCurrent._wecker.getTop());
mostCurrent._panel2.setWidth(Common.PerXToCurrent(40,mostCurrent.activityBA));
mostCurrent._panel2.setHeight(Common.PerYToCurrent(100,mostCurrent.activityBA)-mostCurrent._wecker.getHeight());
 }else {
// Portrait layout: the line spans from 8% to 92% of the width at 45.5% of the height, between the
// hour and minute rows.
mostCurrent._dp.setVisible(false);
mostCurrent._linie.setVisible(true);
mostCurrent._linie.setColor(_col_vordergrund);
mostCurrent._linie.setLeft(Common.PerXToCurrent(8,mostCurrent.activityBA));
mostCurrent._linie.setTop(Common.PerYToCurrent((float) (45.5),mostCurrent.activityBA));
mostCurrent._linie.setWidth(Common.PerXToCurrent(100,mostCurrent.activityBA)-Common.PerXToCurrent(16,mostCurrent.activityBA));
mostCurrent._linie.setHeight(Common.PerYToCurrent(1,mostCurrent.activityBA));
mostCurrent._stunde1.setLeft(Common.PerXToCurrent((float) (10.9),mostCurrent.activityBA));
mostCurrent._stunde1.setTop(Common.PerYToCurrent((float) (10.5),mostCurrent.activityBA));
mostCurrent._stunde1.setHeight(Common.PerYToCurrent((float) (28.4),mostCurrent.activityBA));
mostCurrent._stunde1.setWidth((int) (mostCurrent._stunde1.getHeight()*0.58));
mostCurrent._stunde2.setLeft(Common.PerXToCurrent((float) (44.8),mostCurrent.activityBA));
mostCurrent._stunde2.setTop(Common.PerYToCurrent((float) (10.5),mostCurrent.activityBA));
mostCurrent._stunde2.setHeight(Common.PerYToCurrent((float) (28.4),mostCurrent.activityBA));
mostCurrent._stunde2.setWidth((int) (mostCurrent._stunde2.getHeight()*0.58));
mostCurrent._minute1.setLeft(Common.PerXToCurrent((float) (26.7),mostCurrent.activityBA));
mostCurrent._minute1.setTop(Common.PerYToCurrent((float) (52.6),mostCurrent.activityBA));
mostCurrent._minute1.setHeight(Common.PerYToCurrent((float) (28.4),mostCurrent.activityBA));
mostCurrent._minute1.setWidth((int) (mostCurrent._minute1.getHeight()*0.58));
mostCurrent._minute2.setLeft(Common.PerXToCurrent((float) (60.6),mostCurrent.activityBA));
mostCurrent._minute2.setTop(Common.PerYToCurrent((float) (52.6),mostCurrent.activityBA));
mostCurrent._minute2.setHeight(Common.PerYToCurrent((float) (28.4),mostCurrent.activityBA));
mostCurrent._minute2.setWidth((int) (mostCurrent._minute2.getHeight()*0.58));
mostCurrent._sekunde1.setLeft(Common.PerXToCurrent((float) (64.1),mostCurrent.activityBA));
mostCurrent._sekunde1.setTop(Common.PerYToCurrent((float) (86.3),mostCurrent.activityBA));
mostCurrent._sekunde1.setHeight(Common.PerYToCurrent((float) (8.4),mostCurrent.activityBA));
mostCurrent._sekunde1.setWidth((int) (mostCurrent._sekunde1.getHeight()*0.58));
mostCurrent._sekunde2.setLeft(Common.PerXToCurrent((float) (75.2),mostCurrent.activityBA));
mostCurrent._sekunde2.setTop(Common.PerYToCurrent((float) (86.3),mostCurrent.activityBA));
mostCurrent._sekunde2.setHeight(Common.PerYToCurrent((float) (8.4),mostCurrent.activityBA));
mostCurrent._sekunde2.setWidth((int) (mostCurrent._sekunde2.getHeight()*0.58));
// In portrait the icon size is taken from 10% of the width rather than 10% of the height.
mostCurrent._wecker.setWidth(Common.PerXToCurrent(10,mostCurrent.activityBA));
mostCurrent._wecker.setHeight(mostCurrent._wecker.getWidth());
mostCurrent._wecker.setLeft(Common.PerXToCurrent(3,mostCurrent.activityBA));
mostCurrent._wecker.setTop(Common.PerYToCurrent(100,mostCurrent.activityBA)-mostCurrent._wecker.getHeight()-mostCurrent._wecker.getLeft());
mostCurrent._weckzeit.setText(BA.ObjectToCharSequence(_alarm));
mostCurrent._weckzeit.setTextSize(25);
mostCurrent._weckzeit.setHeight((int) (1.2*mostCurrent._wecker.getHeight()));
mostCurrent._weckzeit.setWidth(Common.PerXToCurrent(40,mostCurrent.activityBA));
mostCurrent._weckzeit.setLeft((int) (mostCurrent._wecker.getLeft()+mostCurrent._wecker.getWidth()+Common.PerXToCurrent((float) (1.5),mostCurrent.activityBA)));
mostCurrent._weckzeit.setTop((int) (mostCurrent._wecker.getTop()-0.05*mostCurrent._wecker.getHeight()));
mostCurrent._panel2.setLeft(0);
mostCurrent._panel2.setTop(mostCurrent._wecker.getTop());
// In portrait panel2 spans 60% of the width, because the label there is 40% wide instead of 30%.
mostCurrent._panel2.setWidth(Common.PerXToCurrent(60,mostCurrent.activityBA));
mostCurrent._panel2.setHeight(Common.PerYToCurrent(100,mostCurrent.activityBA)-mostCurrent._wecker.getHeight());
 };
return "";
}

    /**
     * Runs 400 ms after a touch down that has neither moved nor been released. A press that
     * started in the alarm zone opens the app list with the clock stopped and the orientation
     * locked; any other press opens the color palette.
     */
    public static String _longclick_tick() throws Exception {
        // Disabled first, so the timer fires only once per press.
        _lpress.setEnabled(false);
        if (_lang_wecker) {
            _clkss.setEnabled(false);
            mostCurrent._activity.setColor(Colors.Black);
            mostCurrent._activity.RemoveAllViews();
            _changedisplayorientation();
            _applist = true;
            _showapps();
        } else {
            _colpicker = true;
            _setup = true;
            mostCurrent._cp._initialize(mostCurrent.activityBA, mostCurrent._activity, "main", "mycol");
        }
        return "";
    }

    /**
     * The index refers to _appsl2, the sorted "label;package" list the ListView was filled from.
     * Word 2 is the package, which becomes _apckg and is saved at the next pause.
     */
    public static String _lv1_itemclick(int _index, Object _value) throws Exception {
        _applist = false;
        String line = BA.ObjectToString(_appsl2.Get(_index));
        _pkgsel = mostCurrent._stringfunctions._splitgetword(line, ";", 2);
        _apckg = _pkgsel;
        _unlock_orientation();
        _display_zuruecksetzen();
        return "";
    }

    /**
     * When the palette returns, the display is rebuilt so new colors and options take effect.
     */
    public static String _mycol_result(int _resultcode, int _returnvalue) throws Exception {
        _display_zuruecksetzen();
        return "";
    }

/**
 * Shows the help screen, sized to the largest 16:9 box (ratio 1.777777) that fits the screen and
 * centered, using help_hor.jpg in landscape and help_vert.jpg in portrait.
 */
public static String  _mycolhelp_result(int _resultcode,int _returnvalue) throws Exception{
int _xx = 0;
int _yy = 0;
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("helpscreen",mostCurrent.activityBA);
_xx = Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width;
_yy = Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height;
// The close button is placed 1.3 button widths in from the right and bottom edges; both offsets
// use the width.
mostCurrent._helpende.setLeft((int) (_xx-1.3*mostCurrent._helpende.getWidth()));
mostCurrent._helpende.setTop((int) (_yy-1.3*mostCurrent._helpende.getWidth()));
if (_xx>_yy) { 
// For example, 2400x1080: 2400 >= 1920, so the height is 1080, the width 1919 and the left (2400 -
// 1919) / 2 = 240. A narrower screen fits the width instead and centers vertically.
if (_xx>=1.777777*_yy) { 
mostCurrent._help.setHeight(_yy);
mostCurrent._help.setWidth((int) (1.777777*_yy));
mostCurrent._help.setTop(0);
mostCurrent._help.setLeft((int) ((_xx-mostCurrent._help.getWidth())/(double)2));
 }else {
mostCurrent._help.setWidth(_xx);
mostCurrent._help.setHeight((int) (_xx/(double)1.777777));
mostCurrent._help.setTop((int) ((_yy-mostCurrent._help.getHeight())/(double)2));
mostCurrent._help.setLeft(0);
 };
mostCurrent._help.setBitmap(Common.LoadBitmapResize(File.getDirAssets(),"help_hor.jpg",mostCurrent._help.getWidth(),mostCurrent._help.getHeight(),false).getObject());
 }else {
// For example, 1080x2400: 2400 >= 1920, so the width is 1080, the height 1919 and the top (2400 -
// 1919) / 2 = 240.
if (_yy>=1.777777*_xx) { 
mostCurrent._help.setWidth(_xx);
mostCurrent._help.setHeight((int) (_xx*1.777777));
mostCurrent._help.setTop((int) ((_yy-mostCurrent._help.getHeight())/(double)2));
mostCurrent._help.setLeft(0);
 }else {
mostCurrent._help.setHeight(_yy);
mostCurrent._help.setWidth((int) (_yy/(double)1.777777));
mostCurrent._help.setTop(0);
mostCurrent._help.setLeft((int) ((_xx-mostCurrent._help.getWidth())/(double)2));
 };
mostCurrent._help.setBitmap(Common.LoadBitmapResize(File.getDirAssets(),"help_vert.jpg",mostCurrent._help.getWidth(),mostCurrent._help.getHeight(),false).getObject());
 };
return "";
}

    /**
     * Down records the start position and arms the long press. Move cancels it after 20 px and
     * dims. Up dispatches to alarm-zone taps, horizontal font swipes or a plain tap that toggles
     * the overlay.
     */
    public static String _panel1_touch(int _action, float _x, float _y) throws Exception {
        if (_action == ActivityWrapper.ACTION_DOWN) {
            _touchx = (int) _x;
            _touchy = (int) _y;
            _touchdim = _dim;
            // The alarm zone lies left of the label's right edge and below the icon's top, and it
            // counts only while the alarm views are enabled.
            if (_x < mostCurrent._weckzeit.getLeft() + mostCurrent._weckzeit.getWidth()
                    && _y > mostCurrent._wecker.getTop() && _alarm_aktiv) {
                _lang_wecker = true;
            } else {
                _lang_wecker = false;
            }
            _screenmove = false;
            _lpress.setEnabled(true);
        } else if (_action == ActivityWrapper.ACTION_MOVE) {
            // Any movement beyond 20 px on either axis means a swipe, not a press.
            if (Common.Abs(_x - _touchx) > 20.0 || Common.Abs(_y - _touchy) > 20.0) {
                _lpress.setEnabled(false);
                _screenmove = true;
            }
            if (!_alarm_anz) {
                // vertical swipe dims the display
                _dim = (int) (_touchdim - 0.2 * (_touchy - _y));
                if (_dim > 255) {
                    _dim = 255;
                }
                if (_dim < 0) {
                    _dim = 0;
                }
                mostCurrent._panel1.setColor(Colors.ARGB(_dim, 0, 0, 0));
                mostCurrent._panel2.setColor(Colors.ARGB(_dim, 0, 0, 0));
            }
        } else if (_action == ActivityWrapper.ACTION_UP) {
            _lpress.setEnabled(false);
            // A release in the alarm zone acts only when the touch did not move and the app list
            // is not open.
            if (_x < mostCurrent._weckzeit.getLeft() + mostCurrent._weckzeit.getWidth()
                    && _y > mostCurrent._wecker.getTop() && _alarm_aktiv) {
                if (!_screenmove && !_applist) {
                    // The right part of the zone (x beyond 1.2 times the label's left) is the
                    // label. It opens the app list when no app is chosen; otherwise it starts the
                    // alarmset service.
                    if (_x > 1.2 * mostCurrent._weckzeit.getLeft()) {
                        if (_apckg.equals("")) {
                            _clkss.setEnabled(false);
                            mostCurrent._activity.setColor(Colors.Black);
                            mostCurrent._activity.RemoveAllViews();
                            _changedisplayorientation();
                            _applist = true;
                            _showapps();
                        } else {
                            Common.StartService(processBA, "alarmset");
                        }
                    } else if (_ende) {
                        _ende = false;
                        _currentbitmap.Initialize(File.getDirAssets(), "alarm.png");
                        _currentbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                mostCurrent._rs1.ReplaceColor(_currentbitmap.getObject(), Colors.White, _col_vordergrund));
                        mostCurrent._wecker.setBitmap(_currentbitmap.getObject());
                        mostCurrent._weckzeit.setText(BA.ObjectToCharSequence(_alarm));
                    } else if (!_alarm.equals("")) {
                        _ende = true;
                        _currentbitmap.Initialize(File.getDirAssets(), "schlafen.png");
                        _currentbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                mostCurrent._rs1.ReplaceColor(_currentbitmap.getObject(), Colors.White, _col_vordergrund));
                        mostCurrent._wecker.setBitmap(_currentbitmap.getObject());
                    }
                }
            } else if (Common.Abs(_y - _touchy) < Common.PerYToCurrent(10.0F, mostCurrent.activityBA)
                    && _x - _touchx > Common.PerXToCurrent(30.0F, mostCurrent.activityBA)) {
                // swipe right: next font
                _fnt++;
                // Wraps around, for example with _font_anz 3: index 3 becomes 4 and then 0.
                if (_fnt > _font_anz) {
                    _fnt = 0;
                }
                // The index is rebuilt into the two-digit prefix, so 5 gives "05_" and 12 gives
                // "12_".
                if (_fnt < 10) {
                    _font = "0" + BA.NumberToString(_fnt) + "_";
                } else {
                    _font = BA.NumberToString(_fnt) + "_";
                }
                Common.ToastMessageShow(BA.ObjectToCharSequence("Font " + _font.substring(0, 2)), true);
                _clockupdate();
            } else if (Common.Abs(_y - _touchy) < Common.PerYToCurrent(10.0F, mostCurrent.activityBA)
                    && _x - _touchx < -Common.PerXToCurrent(30.0F, mostCurrent.activityBA)) {
                // swipe left: previous font
                _fnt--;
                // Swiping left wraps below 0 to the highest font index.
                if (_fnt < 0) {
                    _fnt = _font_anz;
                }
                if (_fnt < 10) {
                    _font = "0" + BA.NumberToString(_fnt) + "_";
                } else {
                    _font = BA.NumberToString(_fnt) + "_";
                }
                Common.ToastMessageShow(BA.ObjectToCharSequence("Font " + _font.substring(0, 2)), true);
                _clockupdate();
            } else if (Common.Abs(_x - _touchx) < 20.0 && Common.Abs(_y - _touchy) < 20.0) {
                // short tap toggles the alarm display
                if (!_alarm_anz) {
                    // Overlay: panel1 becomes opaque, panel2 uses the _alarm_co alpha, the clock
                    // stops, and the label, icon and panel2 are brought to the front. The icon is
                    // shown even when the alarm views are disabled.
                    _alarm_anz = true;
                    if (!_alarm_aktiv) {
                        mostCurrent._wecker.setVisible(true);
                    }
                    mostCurrent._weckzeit.setTextColor(Colors.White);
                    mostCurrent._panel1.setColor(Colors.ARGB(255, 0, 0, 0));
                    mostCurrent._panel2.setColor(Colors.ARGB(_alarm_co, 0, 0, 0));
                    _clkss.setEnabled(false);
                    mostCurrent._weckzeit.setColor(Colors.Black);
                    mostCurrent._weckzeit.BringToFront();
                    mostCurrent._wecker.BringToFront();
                    mostCurrent._panel2.setVisible(true);
                    mostCurrent._panel2.BringToFront();
                } else {
                    // The digits are hidden before the redraw; _clockupdate shows them again once
                    // it has drawn the current time.
                    mostCurrent._stunde1.setVisible(false);
                    mostCurrent._stunde2.setVisible(false);
                    mostCurrent._minute1.setVisible(false);
                    mostCurrent._minute2.setVisible(false);
                    mostCurrent._sekunde1.setVisible(false);
                    mostCurrent._sekunde2.setVisible(false);
                    mostCurrent._dp.setVisible(false);
                    mostCurrent._linie.setVisible(false);
                    _clockupdate();
                    _alarm_anz = false;
                    if (!_alarm_aktiv) {
                        mostCurrent._wecker.setVisible(false);
                    }
                    mostCurrent._weckzeit.setTextColor(_col_vordergrund);
                    mostCurrent._labampm.setTextColor(_col_vordergrund);
                    mostCurrent._panel1.setColor(Colors.ARGB(_dim, 0, 0, 0));
                    mostCurrent._panel2.setColor(Colors.ARGB(_dim, 0, 0, 0));
                    _clkss.setEnabled(true);
                    mostCurrent._weckzeit.setColor(_col_hintergrund);
                    mostCurrent._panel2.setVisible(false);
                    mostCurrent._panel1.BringToFront();
                }
                // In both cases the icon is redrawn in the foreground color to match the countdown
                // state.
                if (!_ende) {
                    _currentbitmap.Initialize(File.getDirAssets(), "alarm.png");
                } else {
                    _currentbitmap.Initialize(File.getDirAssets(), "schlafen.png");
                }
                _currentbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        mostCurrent._rs1.ReplaceColor(_currentbitmap.getObject(), Colors.White, _col_vordergrund));
                mostCurrent._wecker.setBitmap(_currentbitmap.getObject());
            }
            // Cleared on every release so the next touch starts fresh.
            _screenmove = false;
        }
        return "";
    }

    /**
     * Runs the process-level initializers of dateutils, this activity, alarmzeit and alarmset
     * once, in that order, rethrowing checked exceptions unchecked.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                dateutils._process_globals();
                _process_globals();
                alarmzeit._process_globals();
                alarmset._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // XOR-decodes a byte array with keys derived from the package name, version and the given number
    public static String decodeString(byte[] data, int key) throws Exception {
        new Runnable() {
            {
                int mixed = key / 8 + 856455;
                if (main.keyParts == null) {
                    main.keyParts = new byte[4][];
                    main.keyParts[0] = BA.packageName.getBytes("UTF8");
                    main.keyParts[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
                            .getBytes("UTF8");
                    if (main.keyParts[1].length == 0) {
                        main.keyParts[1] = "".getBytes("UTF8");
                    }
                    main.keyParts[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionCode};
                }
                // Integer division means keys 8 to 15 produce the same part 3.
                main.keyParts[3] = new byte[]{(byte) (mixed >>> 24), (byte) (mixed >>> 16), (byte) (mixed >>> 8), (byte) mixed};
                // Each of the four parts is XORed over the whole array in turn, repeating the part
                // cyclically; data is changed in place.
                for (int part = 0; part < 4; part++) {
                    int index = 0;
                    try {
                        for (; index < data.length; index++) {
                            data[index] ^= main.keyParts[part][index % main.keyParts[part].length];
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void run() {}
        };
        // The XORed bytes are read as UTF-8.
        return new String(data, "UTF8");
    }

    /**
     * Resets every static setting and creates the timers, scratch bitmap, period and app lists. It
     * runs once per process, so values set later survive activity recreation.
     */
    public static String _process_globals() throws Exception {
        _clkss = new Timer();
        _alarm_anz = false;
        _alarm_aktiv = false;
        _showsec = false;
        _colpicker = false;
        _setup = false;
        _anz_col = false;
        _showsec_hd = false;
        _alarm_aktiv_hd = false;
        _24 = false;
        _24_hd = false;
        _wa = false;
        _wb = false;
        _wc = false;
        _wd = false;
        _lang_wecker = false;
        _screenmove = false;
        _applist = false;
        _ende = false;
        _touchx = 0;
        _touchy = 0;
        _touchdim = 0;
        _fnt = 0;
        _col_vordergrund_hd = 0;
        _col_hintergrund_hd = 0;
        _dim = 0;
        _alarm_co = 0;
        _col_hintergrund = 0;
        _col_vordergrund = 0;
        _font_anz = 0;
        _df = "";
        _alarm = "";
        _imgname = "";
        _h_alt = "";
        _m_alt = "";
        _s_alt = "";
        _apckg = "";
        _currentbitmap = new CanvasWrapper.BitmapWrapper();
        _lpress = new Timer();
        _p = new dateutils._period();
        _s1 = "";
        _s2 = "";
        _alarm_m = "";
        _alarm_h = "";
        _alarm_s = "";
        _font = "";
        _pkgsel = "";
        _appsl = new anywheresoftware.b4a.objects.collections.List();
        _appsl2 = new anywheresoftware.b4a.objects.collections.List();
        return "";
    }

    /**
     * Releases the orientation lock set by _changedisplayorientation.
     */
    public static String _unlock_orientation() throws Exception {
        Phone.SetScreenOrientation(processBA, android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        return "";
    }

    /**
     * Builds two-digit hour, minute and second strings. When they differ from the last drawn ones
     * it redraws each digit from its font asset and, in countdown mode, updates the time-to-alarm
     * label. Visibility of the digits, the seconds and the separator is re-applied on every call.
     */
    public static String _clockupdate() throws Exception {
        String hour = BA.NumberToString(DateTime.GetHour(DateTime.getNow()));
        // With _24 set, hours move into 1..12: 0 becomes 12, 13..23 drop by 12, and 1..12 stay
        // unchanged. For example, 15 becomes "3" and then "03".
        if (_24) {
            if (hour.equals("0")) {
                hour = BA.NumberToString(Double.parseDouble(hour) + 12.0);
                mostCurrent._labampm.setText(BA.ObjectToCharSequence(""));
            } else if (hour.equals("12")) {
                mostCurrent._labampm.setText(BA.ObjectToCharSequence(""));
            } else if (Double.parseDouble(hour) >= 13.0 && Double.parseDouble(hour) <= 23.0) {
                hour = BA.NumberToString(Double.parseDouble(hour) - 12.0);
                mostCurrent._labampm.setText(BA.ObjectToCharSequence(""));
            } else {
                mostCurrent._labampm.setText(BA.ObjectToCharSequence(""));
            }
        } else {
            mostCurrent._labampm.setText(BA.ObjectToCharSequence(""));
        }
        // Single-digit values are zero-padded, so 7 minutes becomes "07" and each position has a
        // character for _mid to take.
        if (mostCurrent._stringfunctions._len(hour) == 1L) {
            hour = "0" + hour;
        }
        String minute = BA.NumberToString(DateTime.GetMinute(DateTime.getNow()));
        if (mostCurrent._stringfunctions._len(minute) == 1L) {
            minute = "0" + minute;
        }
        String second = BA.NumberToString(DateTime.GetSecond(DateTime.getNow()));
        if (mostCurrent._stringfunctions._len(second) == 1L) {
            second = "0" + second;
        }
        // Drawing happens only when all three strings have exactly two characters.
        if (!hour.equals("") && !minute.equals("") && !second.equals("")
                && (hour.length() == 2 && minute.length() == 2 && second.length() == 2)) {
            // Unchanged time skips the asset loads, so a 100 ms timer reloads images only about
            // once per second.
            if (!hour.equals(_h_alt) || !minute.equals(_m_alt) || !second.equals(_s_alt)) {
                _h_alt = hour;
                _m_alt = minute;
                _s_alt = second;
                // Countdown mode needs a colon in the alarm text; the two characters either side
                // of the first colon are taken as hour and minute, so "Mon 07:30" gives "07" and
                // "30".
                if (_ende && _alarm.contains(":")) {
                    // show the time remaining until the next alarm
                    _s1 = BA.NumberToString(DateTime.DateParse(hour + minute + second));
                    int colon = _alarm.indexOf(":");
                    _alarm_h = _alarm.substring(colon - 2, colon);
                    _alarm_m = _alarm.substring(colon + 1, colon + 3);
                    _s2 = BA.NumberToString(DateTime.DateParse(_alarm_h + _alarm_m + "00"));
                    _p = dateutils._periodbetween(mostCurrent.activityBA, (long) Double.parseDouble(_s1),
                            (long) Double.parseDouble(_s2));
                    // A negative component means the alarm time is earlier today than now, so one
                    // day is added. For example, now 23:00:00 and alarm 07:30 give a negative
                    // period; with a day added it becomes 8:30:00.
                    if (_p.Hours < 0 || _p.Minutes < 0 || _p.Seconds < 0) {
                        _s2 = BA.NumberToString(DateTime.DateParse(_alarm_h + _alarm_m + "00") + DateTime.TicksPerDay);
                        _p = dateutils._periodbetween(mostCurrent.activityBA, (long) Double.parseDouble(_s1),
                                (long) Double.parseDouble(_s2));
                    }
                    _alarm_h = BA.NumberToString(_p.Hours);
                    if (mostCurrent._stringfunctions._len(_alarm_h) == 1L) {
                        _alarm_h = "0" + _alarm_h;
                    }
                    _alarm_m = BA.NumberToString(_p.Minutes);
                    if (mostCurrent._stringfunctions._len(_alarm_m) == 1L) {
                        _alarm_m = "0" + _alarm_m;
                    }
                    _alarm_s = BA.NumberToString(_p.Seconds);
                    if (mostCurrent._stringfunctions._len(_alarm_s) == 1L) {
                        _alarm_s = "0" + _alarm_s;
                    }
                    if (_showsec) {
                        mostCurrent._weckzeit.setText(BA.ObjectToCharSequence(_alarm_h + ":" + _alarm_m + ":" + _alarm_s));
                    } else {
                        mostCurrent._weckzeit.setText(BA.ObjectToCharSequence(_alarm_h + ":" + _alarm_m));
                    }
                }
                // A fresh wrapper is created before the first digit. Each file name is _font plus
                // one character, so font "02_" and hour "09" load "02_0.png" and "02_9.png", each
                // recolored to the foreground.
                _currentbitmap = new CanvasWrapper.BitmapWrapper();
                _currentbitmap.Initialize(File.getDirAssets(), _font + mostCurrent._stringfunctions._mid(hour, 1, 1) + ".png");
                _currentbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        mostCurrent._rs1.ReplaceColor(_currentbitmap.getObject(), Colors.White, _col_vordergrund));
                mostCurrent._stunde1.setBitmap(_currentbitmap.getObject());
                _currentbitmap.Initialize(File.getDirAssets(), _font + mostCurrent._stringfunctions._mid(hour, 2, 1) + ".png");
                _currentbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        mostCurrent._rs1.ReplaceColor(_currentbitmap.getObject(), Colors.White, _col_vordergrund));
                mostCurrent._stunde2.setBitmap(_currentbitmap.getObject());
                _currentbitmap.Initialize(File.getDirAssets(), _font + mostCurrent._stringfunctions._mid(minute, 1, 1) + ".png");
                _currentbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        mostCurrent._rs1.ReplaceColor(_currentbitmap.getObject(), Colors.White, _col_vordergrund));
                mostCurrent._minute1.setBitmap(_currentbitmap.getObject());
                _currentbitmap.Initialize(File.getDirAssets(), _font + mostCurrent._stringfunctions._mid(minute, 2, 1) + ".png");
                _currentbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        mostCurrent._rs1.ReplaceColor(_currentbitmap.getObject(), Colors.White, _col_vordergrund));
                mostCurrent._minute2.setBitmap(_currentbitmap.getObject());
                // Seconds images are loaded only while they are shown.
                if (_showsec) {
                    _currentbitmap.Initialize(File.getDirAssets(), _font + mostCurrent._stringfunctions._mid(second, 1, 1) + ".png");
                    _currentbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                            mostCurrent._rs1.ReplaceColor(_currentbitmap.getObject(), Colors.White, _col_vordergrund));
                    mostCurrent._sekunde1.setBitmap(_currentbitmap.getObject());
                    _currentbitmap.Initialize(File.getDirAssets(), _font + mostCurrent._stringfunctions._mid(second, 2, 1) + ".png");
                    _currentbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                            mostCurrent._rs1.ReplaceColor(_currentbitmap.getObject(), Colors.White, _col_vordergrund));
                    mostCurrent._sekunde2.setBitmap(_currentbitmap.getObject());
                }
            }
            mostCurrent._stunde1.setVisible(true);
            mostCurrent._stunde2.setVisible(true);
            mostCurrent._minute1.setVisible(true);
            mostCurrent._minute2.setVisible(true);
            if (_showsec) {
                mostCurrent._sekunde1.setVisible(true);
                mostCurrent._sekunde2.setVisible(true);
            } else {
                mostCurrent._sekunde1.setVisible(false);
                mostCurrent._sekunde2.setVisible(false);
            }
            // The orientation decides between the dp separator (wider than tall) and the linie
            // bar, as in _layout_ziffern.
            if (Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                    > Common.PerYToCurrent(100.0F, mostCurrent.activityBA)) {
                mostCurrent._dp.setVisible(true);
                mostCurrent._linie.setVisible(false);
            } else {
                mostCurrent._dp.setVisible(false);
                mostCurrent._linie.setVisible(true);
            }
        }
        return "";
    }

    /**
     * Fires every 100 ms while enabled; the redraw decision is left to _clockupdate.
     */
    public static String _timersteuerung_tick() throws Exception {
        _clockupdate();
        return "";
    }

    /**
     * Rebuilds the clock after the app list, palette or help: reloads and positions the layout,
     * forces a redraw, restarts the timer, recolors the icons, applies the alarm visibility and
     * the _dim alpha, and clears the overlay flag.
     */
    public static String _display_zuruecksetzen() throws Exception {
        mostCurrent._activity.RemoveAllViews();
        mostCurrent._activity.LoadLayout("", mostCurrent.activityBA);
        _layout_ziffern();
        // The cached digits are reset so that _clockupdate redraws the new layout's images.
        _h_alt = "00";
        _m_alt = "00";
        _s_alt = "00";
        _clockupdate();
        _clkss.setEnabled(true);
        mostCurrent._panel1.setColor(Colors.ARGB(255, 0, 0, 0));
        mostCurrent._panel1.BringToFront();
        mostCurrent._activity.setColor(_col_hintergrund);
        _alarm_anz = false;
        _currentbitmap.Initialize(File.getDirAssets(), "dp.png");
        _currentbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                mostCurrent._rs1.ReplaceColor(_currentbitmap.getObject(), Colors.White, _col_vordergrund));
        mostCurrent._dp.setBitmap(_currentbitmap.getObject());
        if (!_ende) {
            _currentbitmap.Initialize(File.getDirAssets(), "alarm.png");
        } else {
            _currentbitmap.Initialize(File.getDirAssets(), "schlafen.png");
        }
        _currentbitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                mostCurrent._rs1.ReplaceColor(_currentbitmap.getObject(), Colors.White, _col_vordergrund));
        mostCurrent._wecker.setBitmap(_currentbitmap.getObject());
        mostCurrent._weckzeit.setTextColor(_col_vordergrund);
        mostCurrent._labampm.setTextColor(_col_vordergrund);
        if (_alarm_aktiv) {
            mostCurrent._wecker.setVisible(true);
            mostCurrent._weckzeit.setVisible(true);
        } else {
            mostCurrent._wecker.setVisible(false);
            mostCurrent._weckzeit.setVisible(false);
        }
        mostCurrent._panel1.setColor(Colors.ARGB(_dim, 0, 0, 0));
        mostCurrent._panel2.setColor(Colors.ARGB(_dim, 0, 0, 0));
        mostCurrent._weckzeit.setColor(_col_hintergrund);
        return "";
    }

    /**
     * Starts the app-list coroutine. It returns to the caller at the first Sleep, and the rest
     * continues later on the message loop.
     */
    public static void _showapps() throws Exception {
        new ResumableSub_showapps(null).resume(processBA, null);
    }

    /**
     * Coroutine as a state machine. States 0 to 5 load the "apps" layout and size it for portrait
     * or landscape, and state 6 shows "Please wait" and yields. State 21 reads the installed
     * packages; states 7, 22, 9 and 23 build "label;package" entries, and state 10 sorts them.
     * States 11, 24, 13, 14, 16, 18 and 25 add rows with icons, then 20 and 26 set the prompt,
     * yield and enable Cancel.
     */
    public static class ResumableSub_showapps extends BA.ResumableSub {
        /**
         * Limits and steps of the two counted loops: 42 walks the installed packages and 48 walks
         * the sorted entries.
         */
        int limit42;
        int limit48;
        int step42;
        int step48;
        String _name = "";
        String _line = "";
        CanvasWrapper.BitmapWrapper _bmp = null;
        int _xx = 0;
        int _yy = 0;
        PackageManagerWrapper _pm = null;
        BitmapDrawable _icon = null;
        int _i = 0;
        CanvasWrapper.RectWrapper _destrect = null;
        CanvasWrapper _can = null;
        main parent;

        public ResumableSub_showapps(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // An exception while catchState is nonzero sends the machine to that state and records
            // the exception; with catchState 0 it propagates.
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                // State -1 ends the machine: the break leaves the switch and the
                                // return follows.
                                break;
                            case 0:
                                state = 1;
                                _name = "";
                                _line = "";
                                _bmp = new CanvasWrapper.BitmapWrapper();
                                _xx = 0;
                                _yy = 0;
                                _xx = Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width;
                                _yy = Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height;
                                mostCurrent._activity.LoadLayout("apps", mostCurrent.activityBA);
                                continue;
                            case 1:
                                state = 6;
                                // Portrait means the width is less than the height; square and
                                // landscape screens take state 5.
                                if (_xx < _yy) {
                                    state = 3;
                                    continue;
                                }
                                state = 5;
                                continue;
                            case 3:
                                // portrait: list fills the screen
                                state = 6;
                                mostCurrent._panel1.setWidth(_xx);
                                mostCurrent._panel1.setHeight(_yy);
                                mostCurrent._panel1.setTop(0);
                                mostCurrent._panel1.setLeft(0);
                                mostCurrent._label1.setLeft(0);
                                mostCurrent._label1.setTop(0);
                                mostCurrent._lv1.setTop(Common.DipToCurrent(37));
                                mostCurrent._lv1.setLeft(0);
                                mostCurrent._lv1.setHeight(mostCurrent._panel1.getHeight() - Common.DipToCurrent(90));
                                mostCurrent._lv1.setWidth(_xx);
                                mostCurrent._cancel.setTop(mostCurrent._panel1.getHeight() - Common.DipToCurrent(50));
                                // In portrait the list starts 37 dip from the top and leaves 90
                                // dip below it, with Cancel 50 dip above the bottom and centered.
                                mostCurrent._cancel.setLeft((int) ((mostCurrent._panel1.getWidth() - mostCurrent._cancel.getWidth()) / 2.0));
                                continue;
                            case 5:
                                // landscape: centered square panel
                                state = 6;
                                mostCurrent._panel1.setWidth(_yy);
                                mostCurrent._panel1.setHeight(_yy);
                                mostCurrent._panel1.setTop(0);
                                // In landscape a square panel as wide as the screen height is
                                // centered horizontally: 1920x1080 gives a left of 420.
                                mostCurrent._panel1.setLeft((int) ((_xx - _yy) / 2.0));
                                mostCurrent._label1.setLeft(0);
                                mostCurrent._label1.setTop(0);
                                mostCurrent._label1.setWidth(_yy);
                                mostCurrent._lv1.setTop(Common.DipToCurrent(37));
                                mostCurrent._lv1.setLeft(0);
                                mostCurrent._lv1.setHeight(_yy - Common.DipToCurrent(90));
                                mostCurrent._lv1.setWidth(_yy);
                                mostCurrent._cancel.setTop(_yy - Common.DipToCurrent(50));
                                mostCurrent._cancel.setLeft((int) ((_yy - mostCurrent._cancel.getWidth()) / 2.0));
                                continue;
                            case 6:
                                state = 7;
                                mostCurrent._label1.setText(BA.ObjectToCharSequence("Please wait ..."));
                                // Sleep(0) gives the label time to draw before the slow package
                                // scan; state 21 is where the machine continues when resumed.
                                Common.Sleep(mostCurrent.activityBA, this, 0);
                                state = 21;
                                break;
                            case 7:
                                state = 10;
                                step42 = 1;
                                // An empty package list gives a limit of -1, so the loop body
                                // never runs.
                                limit42 = _appsl.getSize() - 1;
                                _i = 0;
                                state = 22;
                                continue;
                            case 9:
                                state = 23;
                                _pkgsel = BA.ObjectToString(_appsl.Get(_i));
                                _name = _pm.GetApplicationLabel(_pkgsel);
                                // Entries are stored as "label;package", and the label comes
                                // first, so sorting orders the list by app name.
                                _appsl2.Add(_name + ";" + _pkgsel);
                                continue;
                            case 10:
                                state = 11;
                                // Ascending, case-insensitive sort of the combined strings.
                                _appsl2.SortCaseInsensitive(true);
                                continue;
                            case 11:
                                state = 20;
                                step48 = 1;
                                limit48 = _appsl2.getSize() - 1;
                                _i = 0;
                                state = 24;
                                continue;
                            case 13:
                                state = 14;
                                _line = BA.ObjectToString(_appsl2.Get(_i));
                                // Word 2 of the entry is the package and word 1 the label.
                                _pkgsel = mostCurrent._stringfunctions._splitgetword(_line, ";", 2);
                                _name = mostCurrent._stringfunctions._splitgetword(_line, ";", 1);
                                continue;
                            case 14:
                                state = 19;
                                // While the icon is fetched, an exception sends the machine to
                                // state 18.
                                catchState = 18;
                                state = 16;
                                continue;
                            case 16:
                                state = 19;
                                catchState = 18;
                                // The cast fails for icons that are not bitmap drawables, which
                                // leads to the fallback in state 18.
                                _icon = (BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new BitmapDrawable(),
                                        (android.graphics.drawable.BitmapDrawable) _pm.GetApplicationIcon(_pkgsel));
                                mostCurrent._lv1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_name),
                                        BA.ObjectToCharSequence(""), _icon.getBitmap());
                                continue;
                            case 18:
                                // icon is no bitmap drawable: draw it onto a bitmap
                                state = 19;
                                // catchState is cleared before the fallback, so an error there
                                // propagates.
                                catchState = 0;
                                // The fallback draws the icon onto a 50x50 dip mutable bitmap and
                                // reuses _icon to wrap it.
                                _bmp.InitializeMutable(Common.DipToCurrent(50), Common.DipToCurrent(50));
                                _destrect = new CanvasWrapper.RectWrapper();
                                _destrect.Initialize(0, 0, Common.DipToCurrent(50), Common.DipToCurrent(50));
                                _can = new CanvasWrapper();
                                _can.Initialize2(_bmp.getObject());
                                _can.DrawDrawable(_pm.GetApplicationIcon(_pkgsel), _destrect.getObject());
                                _icon.Initialize(_bmp.getObject());
                                mostCurrent._lv1.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_name),
                                        BA.ObjectToCharSequence(""), _icon.getBitmap());
                                continue;
                            case 19:
                                state = 25;
                                catchState = 0;
                                continue;
                            case 20:
                                state = -1;
                                mostCurrent._label1.setText(BA.ObjectToCharSequence("Select the app for alarmsetting:"));
                                mostCurrent._label1.Invalidate();
                                Common.Sleep(mostCurrent.activityBA, this, 0);
                                state = 26;
                                break;
                            case 21:
                                state = 7;
                                mostCurrent._lv1.Clear();
                                _pm = new PackageManagerWrapper();
                                _icon = new BitmapDrawable();
                                _appsl2.Initialize();
                                _appsl = _pm.GetInstalledPackages();
                                continue;
                            case 22:
                                state = 10;
                                // Counted-loop test that respects the sign of the step; with step
                                // 1 it loops while _i <= limit42.
                                if (step42 > 0 && _i <= limit42 || step42 < 0 && _i >= limit42) {
                                    state = 9;
                                }
                                continue;
                            case 23:
                                state = 22;
                                _i = _i + step42;
                                continue;
                            case 24:
                                state = 20;
                                if (step48 > 0 && _i <= limit48 || step48 < 0 && _i >= limit48) {
                                    state = 13;
                                }
                                continue;
                            case 25:
                                state = 24;
                                _i = _i + step48;
                                continue;
                            case 26:
                                state = -1;
                                // Cancel is enabled only after the whole list has been built.
                                mostCurrent._cancel.setEnabled(true);
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    // Without a catch target the exception leaves resume; otherwise the loop
                    // restarts at catchState.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }
}
