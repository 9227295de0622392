// Stand-in for the B4A runtime's LayoutBuilder: the helpers that the designer scripts call.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * Resizes every view by 1 + rate * (the screen's size against a 320 x 480 dip phone, less one),
     * so that a rate of 0 keeps the sizes and a larger screen grows them.
     */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        for (ViewWrapperAndAnchor view : views.values()) {
            DisplayMetrics metrics = view.vw.getObject().getResources().getDisplayMetrics();
            double delta = (metrics.widthPixels + metrics.heightPixels) / (metrics.density * (320 + 480)) - 1;
            double factor = 1 + scaleRate * delta;
            // Text size is left as it is; B4A's AutoScaleAll scales it too.
            view.vw.setLeft((int) (view.vw.getLeft() * factor));
            view.vw.setTop((int) (view.vw.getTop() * factor));
            view.vw.setWidth((int) (view.vw.getWidth() * factor));
            view.vw.setHeight((int) (view.vw.getHeight() * factor));
        }
    }
}
