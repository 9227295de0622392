/*
 * Checks the time display. The timer redraws the digits once the local time changes, a setting
 * hides the seconds, and one setup yields hours shown from 1 to 12.
 */
package gd.digitalclock;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;

public class ClockTest extends ClockTestBase {

    @Test
    public void timerRedrawsWhenTheTimeChanges() throws Exception {
        setTime(9, 5, 30);
        start();
        assertEquals("0905", shownTime());
        assertEquals(View.VISIBLE, m._sekunde1.getObject().getVisibility());
        setTime(10, 42, 30);
        idle(100);
        assertEquals("1042", shownTime());
        // At 10:42:30 the first seconds digit is 3.
        assertEquals(3, digit(m._sekunde1));
    }

    @Test
    public void secondsHiddenBySetting() throws Exception {
        writeSetup("0", "-16776961", "-1", "false", "true", "00_", "false", "false", "false", "false", "", "0", "1");
        start();
        assertEquals(View.GONE, m._sekunde1.getObject().getVisibility());
        assertEquals(View.GONE, m._sekunde2.getObject().getVisibility());
    }

    @Test
    public void twelveHourModeShowsHoursOneToTwelve() throws Exception {
        // Under this setup, hour 0 reads 12, hour 12 reads 12 and hour 13 reads 01.
        writeSetup("0", "-16776961", "-1", "true", "true", "00_", "false", "false", "false", "false", "", "1", "1");
        setTime(0, 15, 30);
        start();
        assertEquals("1215", shownTime());
        setTime(12, 15, 30);
        idle(100);
        assertEquals("1215", shownTime());
        setTime(13, 15, 30);
        idle(100);
        assertEquals("0115", shownTime());
    }
}
