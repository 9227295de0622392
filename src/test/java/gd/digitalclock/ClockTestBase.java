/*
 * Gives each test a fresh app process and a set of user actions. It resets main's static state
 * before each test and restores the default time zone after it. It fixes the clock's local time by
 * choosing a zone offset, writes setup.ini, and drives touches and the back key on the panel. It
 * also reads digits back from the drawn pictures.
 */
package gd.digitalclock;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.objects.ImageViewWrapper;

/** Starts gd.digitalclock.main as Android does, in a new process each test, and acts as its user. */
@RunWith(RobolectricTestRunner.class)
public abstract class ClockTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Saved so that the zone changed by setTime can be put back after each test.
     */
    final TimeZone zone = TimeZone.getDefault();
    ActivityController<main> controller;
    main m;

    /**
     * Clears main's statics so the next start runs its first-start and process-globals path again.
     * processGlobalsRun is private, hence the reflection.
     */
    @Before
    public void newProcess() throws Exception {
        main.processBA = null;
        main.isFirst = true;
        main.mostCurrent = null;
        java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.setBoolean(null, false);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    File setupFile() {
        return new File(app.getFilesDir(), "setup.ini");
    }

    /**
     * One value per line with a trailing newline, the layout that the save in SettingsTest is
     * checked against.
     */
    void writeSetup(String... lines) throws Exception {
        Files.write(setupFile().toPath(), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A null value stands for no alarm being set.
     */
    void setNextAlarm(String alarm) {
        Settings.System.putString(app.getContentResolver(), "next_alarm_formatted", alarm);
    }

    /** Makes the clock's local time hh:mm:ss now. */
    void setTime(int hour, int minute, int second) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Milliseconds since UTC midnight, at whole-second precision.
        long now = (utc.get(Calendar.HOUR_OF_DAY) * 3600L + utc.get(Calendar.MINUTE) * 60 + utc.get(Calendar.SECOND)) * 1000;
        // The offset is shifted into the range -12 h to +12 h. Example: for 09:05:30 at 20:00:00
        // UTC, 32,730,000 - 72,000,000 + 43,200,000 = 3,930,000, and minus 43,200,000 gives
        // -39,270,000 ms, which is UTC-10:54:30. Real time keeps running, so the local time moves
        // on from the value set.
        long offset = Math.floorMod((hour * 3600L + minute * 60 + second) * 1000 - now + 43_200_000L, 86_400_000L)
                - 43_200_000L;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    main start() {
        // setup() runs create, start, resume and makes the activity visible; the 50 ms idle then
        // runs the work the activity posted.
        controller = Robolectric.buildActivity(main.class).setup();
        idle(50);
        return m = controller.get();
    }

    void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static Bitmap bitmap(ImageViewWrapper image) {
        return ((BitmapDrawable) image.getObject().getDrawable()).getBitmap();
    }

    /** The digit that a picture shows: its bar is 5 + 5 * digit of 50 rows high. */
    static int digit(ImageViewWrapper image) {
        Bitmap b = bitmap(image);
        int rows = 0;
        for (int y = 0; y < b.getHeight(); y++)
            if (b.getPixel(b.getWidth() / 2, y) != 0)
                rows++;
        // Scales the lit rows to a 50-row picture and inverts the bar rule. Example: 40 lit rows
        // of 100 give 40 * 50 / 100 = 20, then (20 - 5) / 5 = 3.
        return (rows * 50 / b.getHeight() - 5) / 5;
    }

    String shownTime() {
        return "" + digit(m._stunde1) + digit(m._stunde2) + digit(m._minute1) + digit(m._minute2);
    }

    static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are 0, and the meta state is 0. The event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * One move, straight to the end point, then an up at the same spot.
     */
    void swipe(float x1, float y1, float x2, float y2) {
        View panel = m._panel1.getObject();
        touch(panel, MotionEvent.ACTION_DOWN, x1, y1);
        touch(panel, MotionEvent.ACTION_MOVE, x2, y2);
        touch(panel, MotionEvent.ACTION_UP, x2, y2);
    }

    void tap(float x, float y) {
        swipe(x, y, x, y);
    }

    void longPress(float x, float y) {
        touch(m._panel1.getObject(), MotionEvent.ACTION_DOWN, x, y);
        // Only a down is sent, and 450 ms of main-looper time is run, so whatever the panel
        // scheduled on the down can fire while no up has arrived.
        idle(450);
    }

    void back() {
        // The KeyEvent's action 0 is ACTION_DOWN and its code 4 is KEYCODE_BACK, matching the key
        // code passed.
        m.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, 4));
        idle(10);
    }
}
