/*
 * Sets the scale rate, then centers the view keyed panel1 on the screen.
 */
package gd.digitalclock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_apps {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3d);
// center panel1 on the screen
views.get("panel1").vw.setLeft((int)((width*0.5d-views.get("panel1").vw.getWidth()/2)));
// Screen height 1280 and view height 400 give top 640 - 200 = 440.
views.get("panel1").vw.setTop((int)((height*0.5d-views.get("panel1").vw.getHeight()/2)));
}
}
