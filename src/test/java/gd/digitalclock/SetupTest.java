/*
 * Checks the colour setup opened by a long press. Palette touches set the digit colour first;
 * after the background preview is clicked, they set the background, and the luminance panel
 * darkens it. OK keeps the changes, while cancel or back restore the earlier values. Help shows a
 * picture and returns to the setup, and the colour conversion works on a 0–240 scale.
 */
package gd.digitalclock;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;

import anywheresoftware.b4a.keywords.constants.Colors;

public class SetupTest extends ClockTestBase {

    /**
     * A long press in the middle of the panel opens the palette, and its class instance is kept in
     * m._cp.
     */
    colorpalette openSetup() {
        longPress(160, 200);
        assertTrue(main._colpicker);
        return m._cp;
    }

    @Test
    public void paletteSetsTheDigitsThenTheBackgroundAndOkKeepsThem() throws Exception {
        start();
        colorpalette cp = openSetup();
        View palette = cp._palette.getObject();
        // The palette's top-left corner gives red, and one third across its width gives green.
        touch(palette, MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(Colors.RGB(255, 0, 0), main._col_vordergrund);
        assertEquals(Colors.RGB(255, 0, 0), bitmap(cp._vorschau_1).getPixel(14, 49));
        cp._vorschauhinten.getObject().performClick();
        touch(palette, MotionEvent.ACTION_DOWN, cp._palette.getWidth() / 3f, 0);
        assertEquals(Colors.RGB(0, 255, 0), main._col_hintergrund);
        assertEquals(Colors.RGB(0, 255, 0), color(cp._vorschauhinten.getObject()));
        // Touching the bottom edge of the luminance panel gives luminance 0, so the background
        // turns black.
        touch(cp._lumpnl.getObject(), MotionEvent.ACTION_DOWN, 5, cp._lumpnl.getHeight());
        assertEquals(Colors.RGB(0, 0, 0), main._col_hintergrund);
        // Each click toggles its setting: seconds on to off, alarm on to off, 24-hour off to on.
        cp._sekunden.getObject().performClick();
        cp._alarm.getObject().performClick();
        cp._h24.getObject().performClick();
        okButton(cp).performClick();
        assertFalse(main._colpicker);
        assertFalse(main._showsec);
        assertFalse(main._alarm_aktiv);
        assertTrue(main._24);
        assertEquals(View.GONE, m._wecker.getObject().getVisibility());
        assertEquals(Colors.RGB(0, 0, 0), color(m.layout));
        assertEquals(Colors.RGB(255, 0, 0), bitmap(m._stunde1).getPixel(14, 49));
    }

    /** The setup's OK button, which the class does not bind. */
    static View okButton(colorpalette cp) {
        // Searches the cancel button's parent for a Button with the text "OK", and fails the test
        // when none is found.
        ViewGroup group = (ViewGroup) cp._abbruch.getObject().getParent();
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i) instanceof Button && ((Button) group.getChildAt(i)).getText().toString().equals("OK"))
                return group.getChildAt(i);
        throw new AssertionError("no OK button");
    }

    @Test
    public void cancelAndBackRestoreTheEarlierSettings() throws Exception {
        start();
        // On pass 0 the change is dropped with the cancel button, and on pass 1 with the back key;
        // both must bring back white digits, shown seconds and 12-hour mode.
        for (int i = 0; i < 2; i++) {
            colorpalette cp = openSetup();
            touch(cp._palette.getObject(), MotionEvent.ACTION_DOWN, 0, 0);
            cp._sekunden.getObject().performClick();
            cp._h24.getObject().performClick();
            if (i == 0)
                cp._abbruch.getObject().performClick();
            else
                back();
            assertFalse(main._colpicker);
            assertEquals(Colors.White, main._col_vordergrund);
            assertTrue(main._showsec);
            assertFalse(main._24);
            assertEquals(Colors.White, bitmap(m._stunde1).getPixel(14, 49));
        }
    }

    @Test
    public void helpShowsThePictureAndCloseOrBackReturnToTheSetup() throws Exception {
        start();
        colorpalette cp = openSetup();
        cp._hilfe.getObject().performClick();
        assertTrue(main._anz_col);
        assertEquals(470, m._help.getHeight());
        // The help picture keeps a 1.777777 aspect ratio, so a height of 470 gives a width of
        // (int) 264.375 = 264.
        assertEquals((int) (470 / 1.777777), m._help.getWidth());
        // The bitmap is as wide as the view, so the picture is drawn at the view's size.
        assertEquals(m._help.getWidth(), bitmap(m._help).getWidth());
        m._helpende.getObject().performClick();
        assertTrue(main._colpicker);
        assertNotNull(m._cp._palette.getObject().getParent());
        m._cp._hilfe.getObject().performClick();
        // Back from the help picture returns to the setup rather than closing it.
        back();
        assertTrue(main._colpicker);
        assertFalse(main._anz_col);
        assertNotNull(m._cp._palette.getObject().getParent());
    }

    @Test
    public void colourConvertsToHueSaturationLuminanceAndBack() throws Exception {
        start();
        colorpalette cp = openSetup();
        // grey: no saturation, no hue
        assertArrayEquals(new int[] {120, 0, 0}, java.util.Arrays.copyOf(cp._rgbtohsl(Colors.RGB(128, 128, 128)), 3));
        // Luminance 120 maps back to 127, not 128, so grey does not round-trip exactly.
        assertEquals(Colors.RGB(127, 127, 127), cp._hsltorgb(0, 0, 120));
        // black: luminance 0 does not divide by zero
        assertArrayEquals(new int[] {0, 0, 0}, java.util.Arrays.copyOf(cp._rgbtohsl(Colors.Black), 3));
        // magenta-red: a negative hue wraps around
        int[] hsl = cp._rgbtohsl(Colors.RGB(255, 0, 128));
        assertTrue(hsl[2] > 200 && hsl[2] < 240);
        // Reads the hue, saturation and luminance fields left by the conversion above; blue comes
        // back as 127 from 128.
        assertEquals(Colors.RGB(255, 0, 127), cp._hsltorgb(cp._hue, cp._saturation, cp._luminance));
        // hue 240 is hue 0
        assertEquals(Colors.RGB(255, 0, 0), cp._hsltorgb(240, 240, 120));
        // the upper half of the luminance
        assertEquals(Colors.RGB(255, 127, 127), cp._hsltorgb(0, 240, 180));
    }
}
