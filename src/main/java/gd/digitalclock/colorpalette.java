/*
 * Shows a settings screen for two colors and three on/off options. It copies the current values
 * from _mainmodule into the *_hd fields so they can be restored on cancel. Touches on the palette
 * panel set hue and saturation, and touches on the luminance panel set luminance. Each touch
 * converts the HSL values to a color with _hsltorgb and writes it into _mainmodule's foreground or
 * background color, depending on _foregroundmode. The result event named by _eventname is raised
 * through _callbackmodule when the screen is confirmed or cancelled.
 */
package gd.digitalclock;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class colorpalette extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance to initialize fills it by
     * reflection over this class.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gd.digitalclock.colorpalette");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked reflectively; otherwise it is raised as the
        // class_globals event. Either way every field is reset to its default.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", colorpalette.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Hue, saturation and luminance are on a 0..240 scale everywhere except inside _rgbtohsl, which
 * works in 0..1 until its last step.
 */
public float _hue = 0f;
public float _saturation = 0f;
public float _luminance = 0f;
/**
 * The color currently being edited. It is passed to the callback as both result arguments.
 */
public int _selectedcolor = 0;
public Object _callbackmodule = null;
public anywheresoftware.b4a.objects.PanelWrapper _colorpnl = null;
public anywheresoftware.b4a.objects.PanelWrapper _palette = null;
public anywheresoftware.b4a.objects.PanelWrapper _lumpnl = null;
public anywheresoftware.b4a.objects.PanelWrapper _lumcursor = null;
public anywheresoftware.b4a.objects.PanelWrapper _palettecursor = null;
public anywheresoftware.b4a.objects.PanelWrapper _previewcursor = null;
public String _eventname = "";
public anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.objects.PanelWrapper _vorschauhinten = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _vorschau_1 = null;
public com.rootsoft.imageprocessing.RSImageEffects _imageeffects = null;
/**
 * True while the foreground color is being edited, false for the background; touch handlers use it
 * to choose which _mainmodule color to overwrite.
 */
public boolean _foregroundmode = false;
public anywheresoftware.b4a.objects.ButtonWrapper _abbruch = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _alarm = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _sekunden = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _h24 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _hilfe = null;
public b4a.example.dateutils _dateutils = null;
public gd.digitalclock.main _mainmodule = null;
public gd.digitalclock.alarmzeit _alarmzeitmodule = null;
public gd.digitalclock.alarmset _alarmsetmodule = null;
/**
 * Copies every *_hd value saved by _initialize back into _mainmodule, undoing all changes made on
 * this screen, then unlocks the orientation.
 */
public String  _abbruch_click() throws Exception{
// discard the changes and restore the saved settings
_mainmodule._colpicker = __c.False;
_mainmodule._showsec = _mainmodule._showsec_hd;
_mainmodule._alarm_aktiv = _mainmodule._alarm_aktiv_hd;
_mainmodule._col_hintergrund = _mainmodule._col_hintergrund_hd;
_mainmodule._col_vordergrund = _mainmodule._col_vordergrund_hd;
_mainmodule._24 = _mainmodule._24_hd;
_restoreorientation();
// The same result event as the confirm path, so the receiver cannot tell cancel from confirm by
// the event name or its arguments.
__c.CallSubNew3(ba,_callbackmodule,_eventname+"_Result",_selectedcolor,_selectedcolor);
return "";
}
/**
 * Reads the checkbox itself rather than the _checked argument; both hold the new state.
 */
public String  _alarm_checkedchange(boolean _checked) throws Exception{
if (_alarm.getChecked()==__c.True) { 
_mainmodule._alarm_aktiv = __c.True;
 }else {
_mainmodule._alarm_aktiv = __c.False;
 };
return "";
}
/**
 * Creates empty wrappers for the views; the ones declared in the layout get their real views when
 * _initialize loads it.
 */
public String  _class_globals() throws Exception{
_hue = 0f;
_saturation = 0f;
_luminance = 0f;
_selectedcolor = 0;
_callbackmodule = new Object();
_colorpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_palette = new anywheresoftware.b4a.objects.PanelWrapper();
_lumpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_lumcursor = new anywheresoftware.b4a.objects.PanelWrapper();
_palettecursor = new anywheresoftware.b4a.objects.PanelWrapper();
_previewcursor = new anywheresoftware.b4a.objects.PanelWrapper();
_eventname = "";
_phone = new anywheresoftware.b4a.phone.Phone();
_vorschauhinten = new anywheresoftware.b4a.objects.PanelWrapper();
_vorschau_1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imageeffects = new com.rootsoft.imageprocessing.RSImageEffects();
_foregroundmode = false;
_abbruch = new anywheresoftware.b4a.objects.ButtonWrapper();
_alarm = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_sekunden = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_h24 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_hilfe = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Draws nothing; it reads the view's bitmap through a canvas and returns the pixel 3 dip in from
 * the top-left corner.
 */
public int  _getpixelcolor(anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c.Initialize(_v.getObject());
_b = _c.getBitmap();
return _b.GetPixel(__c.DipToCurrent(3),__c.DipToCurrent(3));
}
// Converts a color to hue, saturation and luminance (0..240), moves the cursors
// and returns luminance, saturation and hue in the first three slots of the array.
public int[]  _rgbtohsl(int _rgb) throws Exception{
int[] _rgb1 = null;
float _r = 0f;
float _g = 0f;
float _b = 0f;
float _max = 0f;
float _min = 0f;
float _d = 0f;
_rgb1 = new int[4];
;
// The masks split the ARGB int into alpha, red, green and blue bytes. Slot 0 (alpha) is later
// overwritten with luminance, and slot 3 keeps the blue byte.
_rgb1[0] = __c.Bit.UnsignedShiftRight(__c.Bit.And(_rgb,0xff000000),24);
_rgb1[1] = __c.Bit.UnsignedShiftRight(__c.Bit.And(_rgb,0xff0000),16);
_rgb1[2] = __c.Bit.UnsignedShiftRight(__c.Bit.And(_rgb,0xff00),8);
_rgb1[3] = __c.Bit.And(_rgb,255);
_r = (float) (_rgb1[1]/(double)255);
_g = (float) (_rgb1[2]/(double)255);
_b = (float) (_rgb1[3]/(double)255);
_max = (float) (__c.Max(__c.Max(_r,_g),_b));
_min = (float) (__c.Min(__c.Min(_r,_g),_b));
_d = _max-_min;
_luminance = (float) ((_max+_min)/(double)2);
// Grey values (max equal to min) get zero saturation, which also avoids dividing by zero below.
if (_max==_min || _luminance==0) { 
_saturation = 0f;
 }else {
if (_luminance<0.5) { 
_saturation = (float) (_d/(double)(_max+_min));
 }else {
_saturation = (float) (_d/(2-(double)(_max+_min)));
 };
 };
if (_max==_min) { 
_hue = 0f;
 }else {
// Picks the first channel equal to the maximum. For pure red 0xFFFF0000: r=1, g=0, b=0, d=1,
// luminance 0.5, saturation 1/(2-1)=1, and case 0 gives hue 0.
switch (BA.switchObjectToInt(_max,_r,_g,_b)) {
case 0: {
_hue = (float) ((_g-_b)/(double)_d/(double)6);
 break; }
case 1: {
_hue = (float) (((_b-_r)/(double)_d+2)/(double)6);
 break; }
case 2: {
_hue = (float) (((_r-_g)/(double)_d+4)/(double)6);
 break; }
}
;
// Case 0 yields a negative value when blue exceeds green, so 1 is added to keep hue in 0..1.
if (_hue<0) { 
_hue = _hue+1;
 };
 };
// The cursors are placed while the values are still 0..1. For pure red, the luminance cursor is
// centred at half the panel height and the palette cursor is at the left edge and top.
_lumcursor.setTop((int) (_lumpnl.getHeight()*(1-_luminance)-_lumcursor.getHeight()/(double)2));
_palettecursor.setLeft((int) (_hue*_palette.getWidth()-_palettecursor.getWidth()/(double)2));
_palettecursor.setTop((int) (_palette.getHeight()*(1- _saturation)-_palettecursor.getHeight()/(double)2));
// Scaled only after positioning. Pure red ends as luminance 120, saturation 240 and hue 0.
_hue = _hue*240;
_saturation = _saturation*240;
_luminance = _luminance*240;
_rgb1[0] = (int) (_luminance);
_rgb1[1] = (int) (_saturation);
_rgb1[2] = (int) (_hue);
return _rgb1;
}
/**
 * The order matters: the orientation is locked first, then _rgbtohsl sets _hue and _saturation,
 * which _drawluminancebar reads.
 */
public String  _refreshcolors() throws Exception{
_updateorientation();
_rgbtohsl(_selectedcolor);
_drawluminancebar();
return "";
}
/**
 * Repaints the whole luminance panel for the current _hue and _saturation, so it must run after
 * either of them changes.
 */
public String  _drawluminancebar() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
int _y = 0;
int _color = 0;
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_c.Initialize(_lumpnl.getObject());
// one line per pixel row, from full luminance at the top to none at the bottom
{
final int step2 = 1;
final int limit2 = (int) (_lumpnl.getHeight()-1);
for (_y = 0 ; (step2 > 0 && _y <= limit2) || (step2 < 0 && _y >= limit2); _y = _y + step2) {
// With a panel height of 200, row 0 gets luminance 240, row 100 gets 120 and row 199 gets 1.2.
_color = _hsltorgb(_hue,_saturation,(float) (240*(1-(_y/(double)_lumpnl.getHeight()))));
_c.DrawLine(0,_y,_lumpnl.getWidth(),_y,_color,1);
 }
};
return "";
}
/**
 * Confirms the changes: unlike _abbruch_click, it leaves the edited values in _mainmodule.
 */
public String  _ende_click() throws Exception{
_mainmodule._colpicker = __c.False;
_restoreorientation();
__c.CallSubNew3(ba,_callbackmodule,_eventname+"_Result",_selectedcolor,_selectedcolor);
return "";
}
/**
 * Call once with the activity to take over. Its views are replaced by the setup_1 layout, and the
 * callback later receives _evtname+"_Result".
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _ref,Object _callback,String _evtname) throws Exception{
// This must run before the assignments below, because resetting the globals would otherwise
// overwrite _callbackmodule and _eventname.
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _preview = null;
_callbackmodule = _callback;
_eventname = _evtname;
_foregroundmode = __c.True;
// keep the current settings so that they can be restored on cancel
_mainmodule._col_hintergrund_hd = _mainmodule._col_hintergrund;
_mainmodule._col_vordergrund_hd = _mainmodule._col_vordergrund;
_mainmodule._showsec_hd = _mainmodule._showsec;
_mainmodule._alarm_aktiv_hd = _mainmodule._alarm_aktiv;
_mainmodule._24_hd = _mainmodule._24;
_ref.RemoveAllViews();
_ref.LoadLayout("setup_1",ba);
// The checkbox shows the inverse of _24; _h24_checkedchange applies the same inversion when
// writing it back.
if (_mainmodule._24==__c.True) { 
_h24.setChecked(__c.False);
 }else {
_h24.setChecked(__c.True);
 };
if (_mainmodule._showsec==__c.True) { 
_sekunden.setChecked(__c.True);
 }else {
_sekunden.setChecked(__c.False);
 };
if (_mainmodule._alarm_aktiv==__c.True) { 
_alarm.setChecked(__c.True);
 }else {
_alarm.setChecked(__c.False);
 };
_palettecursor.Initialize(ba,"");
_palettecursor.SetBackgroundImageNew(__c.LoadBitmap(__c.File.getDirAssets(),"cursor.png").getObject());
_palette.SetBackgroundImageNew(__c.LoadBitmap(__c.File.getDirAssets(),"colorpalette.png").getObject());
_lumcursor.Initialize(ba,"");
_lumcursor.SetBackgroundImageNew(__c.LoadBitmap(__c.File.getDirAssets(),"cursor.png").getObject());
_previewcursor.Initialize(ba,"");
_previewcursor.SetBackgroundImageNew(__c.LoadBitmap(__c.File.getDirAssets(),"cursor.png").getObject());
// The preview cursor starts at 69%/38% of the background panel, the position that
// _vorschau_1_click uses for foreground mode.
_vorschauhinten.AddView(_previewcursor.getObject(),(int) (_vorschauhinten.getWidth()*0.69),(int) (_vorschauhinten.getHeight()*0.38),__c.DipToCurrent(11),__c.DipToCurrent(11));
_previewcursor.BringToFront();
_palette.AddView(_palettecursor.getObject(),0,0,__c.DipToCurrent(11),__c.DipToCurrent(11));
_lumpnl.AddView(_lumcursor.getObject(),(int) (_lumpnl.getWidth()/(double)2-__c.DipToCurrent(5)),(int) (_lumpnl.getHeight()/(double)2),__c.DipToCurrent(11),__c.DipToCurrent(11));
_preview = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_preview.Initialize(__c.File.getDirAssets(),_mainmodule._font+"8.png");
// the digit image is white; tint it with the foreground color
_preview = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),_imageeffects.ReplaceColor(_preview.getObject(),__c.Colors.White,_mainmodule._col_vordergrund));
_vorschau_1.setBitmap(_preview.getObject());
_vorschauhinten.setColor(_mainmodule._col_hintergrund);
// Editing starts on the foreground color, matching _foregroundmode set above.
_selectedcolor = _mainmodule._col_vordergrund;
_refreshcolors();
return "";
}
/**
 * Vertical drags change luminance only. The bar is not redrawn because hue and saturation stay the
 * same.
 */
public String  _lumpnl_touch(int _action,float _x,float _y) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _preview = null;
// Clamps the touch to the panel, so luminance stays within 0..240 even when a drag leaves the
// panel.
if (_y<0) { 
_y = 0;
 };
if (_y>_lumpnl.getHeight()) { 
_y = _lumpnl.getHeight();
 };
// Inverted so the top is brightest: with a height of 200 and y=50, luminance is 150*240/200 = 180.
_luminance = (float) ((_lumpnl.getHeight()-_y)*240/(double)_lumpnl.getHeight());
_lumcursor.setTop((int) (_y-_lumcursor.getHeight()/(double)2));
_selectedcolor = _hsltorgb(_hue,_saturation,_luminance);
// Rebuilds the preview from the white digit asset each time, so the tint is always applied to the
// original image and not to a previous tint.
if (_foregroundmode==__c.True) { 
_preview = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_mainmodule._col_vordergrund = _selectedcolor;
_preview.Initialize(__c.File.getDirAssets(),_mainmodule._font+"8.png");
_preview = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),_imageeffects.ReplaceColor(_preview.getObject(),__c.Colors.White,_mainmodule._col_vordergrund));
_vorschau_1.setBitmap(_preview.getObject());
 }else {
_vorschauhinten.setColor(_selectedcolor);
_mainmodule._col_hintergrund = _selectedcolor;
 };
return "";
}
// Converts hue, saturation and luminance (0..240 each) to an opaque color.
public int  _hsltorgb(float _h,float _s,float _l) throws Exception{
float _f = 0f;
float _y = 0f;
float _x = 0f;
float _r = 0f;
float _g = 0f;
float _b = 0f;
int _result = 0;
// Hue 240 is the same as 0, so it is wrapped before the sector calculation.
if (_h==240) { 
_h = 0;
 };
// six hue sectors of 40 each
_h = (float) (_h/(double)40);
// y is the strongest channel and x the weakest. For h=80, s=240, l=120: y=255*(0+1)=255 and
// x=255*(1-1)=0.
if (_l<120) { 
_y = (float) (255*_l*(1+(_s/(double)240))/(double)240);
_x = (float) (255*_l*(1-(_s/(double)240))/(double)240);
 }else {
_y = (float) (255* ((_l/(double)240*(1-(_s/(double)240)))+(_s/(double)240)));
_x = (float) (255* ((_l/(double)240*(1+(_s/(double)240)))-(_s/(double)240)));
 };
_f = _y-_x;
// The integer part of h selects the sector. Continuing h=80 gives h=2, case 2: r=0, g=255, b=0,
// which is pure green. For h=20, case 0 gives g=0.5*255, truncated to 127.
switch ((int) _h) {
case 0: {
_r = _y;
_g = (float) (_h*_f+_x);
_b = _x;
_result = __c.Colors.RGB((int) (_r),(int) (_g),(int) (_b));
 break; }
case 1: {
_r = (float) ((2-_h)*_f+_x);
_g = _y;
_b = _x;
_result = __c.Colors.RGB((int) (_r),(int) (_g),(int) (_b));
 break; }
case 2: {
_r = _x;
_g = _y;
_b = (float) (_x+(_h-2)*_f);
_result = __c.Colors.RGB((int) (_r),(int) (_g),(int) (_b));
 break; }
case 3: {
_r = _x;
_g = (float) (_x+(4-_h)*_f);
_b = _y;
_result = __c.Colors.RGB((int) (_r),(int) (_g),(int) (_b));
 break; }
case 4: {
_r = (float) ((_h-4)*_f+_x);
_g = _x;
_b = _y;
_result = __c.Colors.RGB((int) (_r),(int) (_g),(int) (_b));
 break; }
case 5: {
_r = _y;
_g = _x;
_b = (float) (_x+(6-_h)*_f);
_result = __c.Colors.RGB((int) (_r),(int) (_g),(int) (_b));
 break; }
}
;
return _result;
}
/**
 * A touch sets hue from x and saturation from y, then resets luminance to the middle and redraws
 * the bar for the new hue and saturation.
 */
public String  _palette_touch(int _action,float _x,float _y) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _preview = null;
if (_x<0) { 
_x = 0;
 };
// A touch past the right or bottom edge is pulled back by half the cursor size, not to the edge
// itself.
if (_x>_palette.getWidth()) { 
_x = (float) (_palette.getWidth()-_palettecursor.getWidth()/(double)2);
 };
if (_y<0) { 
_y = 0;
 };
if (_y>_palette.getHeight()) { 
_y = (float) (_palette.getHeight()-_palettecursor.getHeight()/(double)2);
 };
// In portrait (height greater than width) the cursor is offset by 0.9% of the screen width,
// otherwise by 1.3%.
if (__c.PerYToCurrent(100,ba)>__c.PerXToCurrent(100,ba)) { 
_palettecursor.setLeft((int) (_x-__c.PerXToCurrent((float) (0.9),ba)));
_palettecursor.setTop((int) (_y-__c.PerXToCurrent((float) (0.9),ba)));
 }else {
_palettecursor.setLeft((int) (_x-__c.PerXToCurrent((float) (1.3),ba)));
_palettecursor.setTop((int) (_y-__c.PerXToCurrent((float) (1.3),ba)));
 };
// With a 300-wide panel, x=75 gives hue 60. A touch at y=0 gives saturation 240, and at the bottom
// edge 0.
_hue = (float) ((240*_x)/(double)_palette.getWidth());
_saturation = (float) (((_palette.getHeight()-_y)*240)/(double)_palette.getHeight());
// Luminance is reset to 120 and the luminance cursor is centred to match it.
_luminance = 120;
_lumcursor.setTop((int) (_lumpnl.getHeight()/(double)2-_lumcursor.getHeight()/(double)2));
_selectedcolor = _hsltorgb(_hue,_saturation,_luminance);
_drawluminancebar();
if (_foregroundmode==__c.True) { 
_preview = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_mainmodule._col_vordergrund = _selectedcolor;
_preview.Initialize(__c.File.getDirAssets(),_mainmodule._font+"8.png");
_preview = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),_imageeffects.ReplaceColor(_preview.getObject(),__c.Colors.White,_mainmodule._col_vordergrund));
_vorschau_1.setBitmap(_preview.getObject());
 }else {
_vorschauhinten.setColor(_selectedcolor);
_mainmodule._col_hintergrund = _selectedcolor;
 };
return "";
}
public String  _restoreorientation() throws Exception{
// back to automatic orientation
_phone.SetScreenOrientation(ba,android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
return "";
}
/**
 * Writes the checkbox state straight into _mainmodule; only _abbruch_click undoes it, using
 * _showsec_hd.
 */
public String  _sekunden_checkedchange(boolean _checked) throws Exception{
if (_sekunden.getChecked()==__c.True) { 
_mainmodule._showsec = __c.True;
 }else {
_mainmodule._showsec = __c.False;
 };
return "";
}
/**
 * Rotation is 0..3, and the ternary adds 1 in portrait. Rotation 0 in portrait gives an odd sum,
 * so 1-0=1 is passed (portrait). Rotation 1 in landscape gives 1-1=0 (landscape). Rotation 0 in
 * landscape gives an even sum, so 0 is passed directly.
 */
public String  _updateorientation() throws Exception{
int _rotation = 0;
// lock the screen to the orientation it currently has
_rotation = _getdisplayrotation();
if ((_rotation+(__c.PerXToCurrent(100,ba)>__c.PerYToCurrent(100,ba) ? 0 : 1))%2==0) { 
_phone.SetScreenOrientation(ba,_rotation);
 }else {
_phone.SetScreenOrientation(ba,1-(_rotation%2));
 };
return "";
}
/**
 * Walks context, then the window service, then the default display through reflection, and returns
 * the display's getRotation value.
 */
public int  _getdisplayrotation() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(ba);
_r.Target = _r.RunMethod2("getSystemService","window","java.lang.String");
_r.Target = _r.RunMethod("getDefaultDisplay");
return (int) BA.ObjectToNumber(_r.RunMethod("getRotation"));
}
/**
 * Checked means _24 is false; see the matching inversion in _initialize.
 */
public String  _h24_checkedchange(boolean _checked) throws Exception{
if (_h24.getChecked()==__c.True) { 
_mainmodule._24 = __c.False;
 }else {
_mainmodule._24 = __c.True;
 };
return "";
}
/**
 * Raises the fixed mycolhelp_Result event regardless of _eventname, and leaves the orientation
 * locked.
 */
public String  _hilfe_click() throws Exception{
_mainmodule._colpicker = __c.False;
_mainmodule._anz_col = __c.True;
__c.CallSubNew3(ba,_callbackmodule,"mycolhelp_Result",_selectedcolor,_selectedcolor);
return "";
}
/**
 * Switches editing to the foreground color, moves the preview cursor to its foreground spot, and
 * reloads the palette cursors from that color.
 */
public String  _vorschau_1_click() throws Exception{
_previewcursor.setLeft((int) (_vorschauhinten.getWidth()*0.69));
_previewcursor.setTop((int) (_vorschauhinten.getHeight()*0.38));
_foregroundmode = __c.True;
_selectedcolor = _mainmodule._col_vordergrund;
_refreshcolors();
return "";
}
/**
 * The same as _vorschau_1_click but for the background color, with the cursor at 45%/35% of the
 * panel.
 */
public String  _vorschauhinten_click() throws Exception{
_previewcursor.setLeft((int) (_vorschauhinten.getWidth()*0.45));
_previewcursor.setTop((int) (_vorschauhinten.getHeight()*0.35));
_foregroundmode = __c.False;
_selectedcolor = _mainmodule._col_hintergrund;
_refreshcolors();
return "";
}
/**
 * Records the sender, then reports SubNotFound so the call is not handled here but through the
 * reflective sub table.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
