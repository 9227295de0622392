/*
 * Checks the first start and the layout. Without a setup file, defaults are written and used, and
 * the time and next alarm are shown. Portrait stacks the hours above a line and the minutes below
 * it, while landscape puts a colon picture between them on one row.
 */
package gd.digitalclock;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.Arrays;

import anywheresoftware.b4a.keywords.constants.Colors;

public class StartTest extends ClockTestBase {

    @Test
    public void firstStartWritesDefaultsAndShowsTheTime() throws Exception {
        setNextAlarm("Mon 07:00");
        setTime(13, 47, 30);
        start();
        // Thirteen default values: dim 0, blue background, white digits, seconds shown, then the
        // remaining flags, font, empty package and two numbers.
        assertEquals(Arrays.asList("0", String.valueOf(Colors.Blue), String.valueOf(Colors.White), "true", "true",
                "00_", "false", "false", "false", "false", "", "0", "0"), Files.readAllLines(setupFile().toPath()));
        assertEquals("1347", shownTime());
        assertEquals(Colors.White, bitmap(m._stunde1).getPixel(14, 49));
        assertEquals(Colors.Blue, color(m.layout));
        assertEquals(View.VISIBLE, m._linie.getObject().getVisibility());
        assertEquals(View.GONE, m._dp.getObject().getVisibility());
        // In portrait the hours sit above the divider line and the minutes below it.
        assertTrue(m._stunde1.getTop() + m._stunde1.getHeight() < m._linie.getTop());
        assertTrue(m._linie.getTop() < m._minute1.getTop());
        assertEquals(View.VISIBLE, m._wecker.getObject().getVisibility());
        assertEquals("Mon 07:00", ((TextView) m._weckzeit.getObject()).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePlacesTheColonBetweenHoursAndMinutes() throws Exception {
        start();
        assertTrue(m.layout.getWidth() > m.layout.getHeight());
        assertEquals(View.VISIBLE, m._dp.getObject().getVisibility());
        assertEquals(View.GONE, m._linie.getObject().getVisibility());
        assertTrue(m._stunde2.getLeft() < m._dp.getLeft() && m._dp.getLeft() < m._minute1.getLeft());
        assertEquals(m._stunde1.getTop(), m._minute1.getTop());
        // The colon picture is drawn in the digit colour.
        assertEquals(Colors.White, bitmap(m._dp).getPixel(10, 25));
    }
}
