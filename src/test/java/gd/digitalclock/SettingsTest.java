/*
 * Checks the settings life cycle. A start reads setup.ini, a pause writes the current values back
 * and releases the wake lock and the timer, and a resume takes them up again, rereading the next
 * alarm. An older file with only eleven lines still loads, and the alarm overlay survives a pause
 * and resume.
 */
package gd.digitalclock;

import static org.junit.Assert.*;

import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.nio.file.Files;
import java.util.Arrays;

import anywheresoftware.b4a.keywords.constants.Colors;

public class SettingsTest extends ClockTestBase {

    @Test
    public void pauseSavesTheSettingsAndTheNextStartReadsThem() throws Exception {
        // The second value, -16711936, becomes the background, and the third, -65536, becomes the
        // digit colour, as the next assertions show.
        writeSetup("40", "-16711936", "-65536", "false", "true", "01_", "false", "true", "false", "false",
                "org.example.zeta", "1", "1");
        start();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Colors.RGB(0, 255, 0), color(m.layout));
        assertEquals(Colors.RGB(255, 0, 0), bitmap(m._stunde1).getPixel(14, 49));
        assertEquals(1, main._fnt);
        // Only the first line changes in the saved file, after _dim is set to 90 by hand.
        main._dim = 90;
        controller.pause();
        assertEquals(Arrays.asList("90", "-16711936", "-65536", "false", "true", "01_", "false", "true", "false",
                "false", "org.example.zeta", "1", "1"), Files.readAllLines(setupFile().toPath()));
    }

    @Test
    public void olderFileWithoutTheLastTwoLines() throws Exception {
        // The font "nofont" falls back to "00_", and the setup dialog is shown.
        writeSetup("0", "-16776961", "-1", "true", "false", "nofont", "false", "false", "false", "false", "");
        start();
        assertFalse(main._24);
        assertFalse(main._setup);
        assertEquals("00_", main._font);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pauseLetsTheScreenSleepAndStopsTheTimerAndResumeRestartsThem() throws Exception {
        setNextAlarm("Mon 07:00");
        setTime(9, 0, 30);
        start();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        controller.pause();
        assertFalse(lock.isHeld());
        setNextAlarm("Tue 06:30");
        setTime(10, 0, 30);
        // While paused, neither the new time nor the new alarm is drawn, so the display still
        // reads 0900.
        idle(300);
        assertEquals("0900", shownTime());
        controller.resume();
        idle(200);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals("Tue 06:30", ((TextView) m._weckzeit.getObject()).getText().toString());
        assertEquals("1000", shownTime());
    }

    @Test
    public void resumeRestoresTheAlarmOverlay() throws Exception {
        start();
        // A tap in the middle of the screen opens the alarm overlay before the pause.
        tap(160, 200);
        controller.pause().resume();
        idle(10);
        assertTrue(main._alarm_anz);
        assertEquals(Colors.ARGB(255, 0, 0, 0), color(m._panel1.getObject()));
        assertEquals(View.VISIBLE, m._panel2.getObject().getVisibility());
        assertEquals(Colors.White, ((TextView) m._weckzeit.getObject()).getCurrentTextColor());
    }
}
