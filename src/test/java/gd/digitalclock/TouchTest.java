/*
 * Checks the panel's touch gestures. A vertical swipe dims the clock, clamped to the range 0–255,
 * and a horizontal swipe steps through fonts with a toast. A tap toggles the alarm overlay, and a
 * tap on the alarm icon toggles sleep mode, but only while an alarm is set.
 */
package gd.digitalclock;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.keywords.constants.Colors;

public class TouchTest extends ClockTestBase {

    @Test
    public void verticalSwipeDimsWithinZeroAnd255() throws Exception {
        start();
        // A 300-pixel drag down gives dim 60, shown as the alpha of panel1's black.
        swipe(160, 100, 160, 400);
        assertEquals(Colors.ARGB(60, 0, 0, 0), color(m._panel1.getObject()));
        assertEquals(60, main._dim);
        View panel = m._panel1.getObject();
        touch(panel, MotionEvent.ACTION_DOWN, 160, 10);
        // Dragging far past either edge clamps dim at 255 and then at 0.
        touch(panel, MotionEvent.ACTION_MOVE, 160, 2000);
        assertEquals(255, main._dim);
        touch(panel, MotionEvent.ACTION_MOVE, 160, -3000);
        assertEquals(0, main._dim);
        // Both overlay panels carry the dim value.
        assertEquals(Colors.ARGB(0, 0, 0, 0), color(m._panel2.getObject()));
    }

    @Test
    public void horizontalSwipePicksTheNextFontWrappingBothWays() throws Exception {
        setTime(8, 8, 30);
        start();
        // Column 2 of the second hour digit is lit in font 00_, but not in font 01_, which tells
        // the two fonts apart.
        assertEquals(Colors.White, bitmap(m._stunde2).getPixel(2, 49));
        // A drag to the right of 180 px, drifting 10 px down, counts as horizontal and moves to
        // the next font.
        swipe(20, 200, 200, 210);
        assertEquals("01_", main._font);
        assertEquals("Font 01", ShadowToast.getTextOfLatestToast());
        // Changing the time makes the timer redraw the digits in the new font.
        setTime(8, 8, 0);
        idle(100);
        assertEquals(0, bitmap(m._stunde2).getPixel(2, 49));
        assertEquals("0808", shownTime());
        // A left swipe from 01_ goes back to 00_, and another left swipe wraps to 01_; the right
        // swipe then wraps to 00_.
        swipe(200, 200, 20, 200);
        assertEquals("00_", main._font);
        swipe(200, 200, 20, 200);
        assertEquals("01_", main._font);
        swipe(20, 200, 200, 200);
        assertEquals("Font 00", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapShowsTheAlarmOverlayAndTapAgainTheClock() throws Exception {
        start();
        tap(160, 200);
        assertTrue(main._alarm_anz);
        assertEquals(Colors.ARGB(255, 0, 0, 0), color(m._panel1.getObject()));
        // With the overlay shown, panel1 is fully black and panel2 is black at alpha 235.
        assertEquals(Colors.ARGB(235, 0, 0, 0), color(m._panel2.getObject()));
        assertEquals(View.VISIBLE, m._panel2.getObject().getVisibility());
        assertEquals(Colors.White, ((TextView) m._weckzeit.getObject()).getCurrentTextColor());
        tap(160, 200);
        assertFalse(main._alarm_anz);
        assertEquals(View.GONE, m._panel2.getObject().getVisibility());
        assertEquals(Colors.ARGB(0, 0, 0, 0), color(m._panel1.getObject()));
        assertEquals(View.VISIBLE, m._stunde1.getObject().getVisibility());
    }

    @Test
    public void tapOnTheAlarmIconTogglesSleepMode() throws Exception {
        setNextAlarm("Mon 07:00");
        start();
        float y = m._wecker.getTop() + 5;
        // Pixel (16, 4) of the alarm icon is cleared in sleep mode and white again when it ends.
        tap(m._wecker.getLeft() + 5, y);
        assertTrue(main._ende);
        assertEquals(0, bitmap(m._wecker).getPixel(16, 4));
        tap(m._wecker.getLeft() + 5, y);
        assertFalse(main._ende);
        assertEquals(Colors.White, bitmap(m._wecker).getPixel(16, 4));
    }

    @Test
    public void noSleepModeWithoutAnAlarm() throws Exception {
        // With no next alarm, a tap on the icon leaves sleep mode off.
        setNextAlarm(null);
        start();
        tap(m._wecker.getLeft() + 5, m._wecker.getTop() + 5);
        assertFalse(main._ende);
    }
}
