/*
 * Sets the scale rate, then centers the view keyed setup_ver on the screen.
 */
package gd.digitalclock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_setup_1 {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3d);
// center setup_ver on the screen
views.get("setup_ver").vw.setLeft((int)((width*0.5d-views.get("setup_ver").vw.getWidth()/2)));
// getHeight()/2 is integer division, so an odd height of 401 counts as 200.
views.get("setup_ver").vw.setTop((int)((height*0.5d-views.get("setup_ver").vw.getHeight()/2)));
}
}
