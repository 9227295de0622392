package gd.digitalclock;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void start() {
        main m = Robolectric.buildActivity(main.class).setup().get();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNotNull(m._stunde1);
        assertNotNull(((android.widget.ImageView) m._stunde1.getObject()).getDrawable());
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) m._stunde1.getObject()).getDrawable()).getBitmap();
        System.out.println("BITMAP " + b.getWidth() + "x" + b.getHeight() + " " + Integer.toHexString(b.getPixel(14, 49)) + " layout " + m.layout.getWidth() + "x" + m.layout.getHeight());
    }
}
