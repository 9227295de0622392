// Stand-in for the B4A runtime's keywords (Common): the built-in functions that the app's code calls.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final File File = new File();
    public static final Colors Colors = new Colors();
    public static final Bit Bit = new Bit();
    public static float Density = 1;

    /**
     * Holds only Width and Height in this stub, while B4A's LayoutValues also has Scale and
     * ApproximateScreenSize.
     */
    public static class LayoutValues {
        public int Width;
        public int Height;
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics metrics = ba.context.getResources().getDisplayMetrics();
        LayoutValues values = new LayoutValues();
        values.Width = metrics.widthPixels;
        values.Height = metrics.heightPixels;
        return values;
    }

    public static double Abs(double value) {
        return Math.abs(value);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        bitmap.Initialize(dir, fileName);
        return bitmap;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
            boolean keepAspectRatio) throws Exception {
        CanvasWrapper.BitmapWrapper bitmap = LoadBitmap(dir, fileName);
        if (keepAspectRatio) {
            float scale = Math.min(width / (float) bitmap.getObject().getWidth(),
                    height / (float) bitmap.getObject().getHeight());
            width = Math.round(bitmap.getObject().getWidth() * scale);
            height = Math.round(bitmap.getObject().getHeight() * scale);
        }
        bitmap.setObject(android.graphics.Bitmap.createScaledBitmap(bitmap.getObject(), width, height, true));
        return bitmap;
    }

    /** Shows a message box with an OK button over the current activity and goes on at once. */
    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        // B4A's MsgboxAsync raises Msgbox_Result when the box closes, but this stub gives the OK
        // button no listener, so no event is raised.
        Msgbox.visible = new AlertDialog.Builder(ba.sharedProcessBA.activityBA.get().context)
                .setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Starts the service module of the given name, in the app's package. */
    public static void StartService(BA ba, Object service) {
        ba.context.startService(new Intent().setClassName(BA.packageName,
                BA.packageName + "." + String.valueOf(service).toLowerCase(BA.cul)));
    }

    /** Calls a sub of a module, given by its name (its subs are static) or by a class instance. */
    public static Object CallSubNew3(BA ba, Object module, String sub, Object argument1, Object argument2)
            throws Exception {
        // This stub calls the sub whether or not its module is paused, while B4A's CallSub calls a
        // sub only when the module is not paused and otherwise returns an empty string.
        Object target = module instanceof String ? null : module;
        Class<?> cls = target == null ? Class.forName(BA.packageName + "." + module) : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().equalsIgnoreCase("_" + sub))
                return m.invoke(target, argument1, argument2);
        }
        throw new RuntimeException("Sub " + sub + " was not found.");
    }

    /** Resumes the sub after the delay, on the main thread. */
    public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    sub.resume(ba, null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, milliseconds);
    }
}
