// Stand-in for the B4A runtime's ActivityWrapper: the activity's view group, and the loader of the
// layout files. A layout is the asset "<name in lower case>.bal" in this stand-in's own plain
// format, JSON: {"views": [{"type", "name", "left", "top", "width", "height" (dip; -1 fills the
// parent), "text", "color" ("#AARRGGBB"), "views" (a panel's own)}]}.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;
    private final BA ba;

    public ActivityWrapper(BA ba, String name) {
        this.ba = ba;
        setObject(ba.vg);
    }

    /** There is no debugging shell here. */
    public void reinitializeForShell(BA ba, String name) {
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    public void Finish() {
        ba.activity.finish();
    }

    /**
     * Builds the layout's views into this view group, sets the fields "_<view name>" of the module
     * of ba, wires the views' events to its subs and runs the layout's designer script.
     */
    public void LoadLayout(String name, BA ba) throws Exception {
        // Returns nothing here, while B4A's LoadLayout returns the LayoutValues of the layout
        // variant it loaded; this stub runs only the LS_general part of the designer script.
        name = name.toLowerCase(BA.cul);
        InputStream in = ba.context.getAssets().open(name + ".bal");
        JSONObject layout = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        in.close();
        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        addViews(ba, getObject(), layout.getJSONArray("views"), views);
        Class<?> script;
        try {
            script = Class.forName(BA.packageName + ".designerscripts.LS_" + name);
        } catch (ClassNotFoundException e) {
            return;
        }
        script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, getObject().getWidth(), getObject().getHeight(), Common.Density);
    }

    private static void addViews(BA ba, BALayout parent, JSONArray list,
            LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views) throws Exception {
        Context context = ba.context;
        Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            String name = item.getString("name").toLowerCase(BA.cul);
            ViewWrapper<?> vw;
            switch (item.getString("type")) {
                case "panel":
                    vw = wrap(new PanelWrapper(), new BALayout(context));
                    break;
                case "image":
                    ImageView image = new ImageView(context);
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    vw = wrap(new ImageViewWrapper(), image);
                    break;
                case "label":
                    vw = wrap(new LabelWrapper(), new TextView(context));
                    break;
                case "button":
                    vw = wrap(new ButtonWrapper(), new Button(context));
                    break;
                case "checkbox":
                    vw = wrap(new CompoundButtonWrapper.CheckBoxWrapper(), new CheckBox(context));
                    break;
                case "list":
                    ListViewWrapper listView = new ListViewWrapper();
                    listView.innerInitialize(context);
                    vw = listView;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown view type: " + item.getString("type"));
            }
            View view = vw.getObject();
            if (item.has("text"))
                ((TextView) view).setText(item.getString("text"));
            if (item.has("color"))
                view.setBackgroundColor(Color.parseColor(item.getString("color")));
            int width = item.getInt("width"), height = item.getInt("height");
            parent.addView(view, new BALayout.LayoutParams(Common.DipToCurrent(item.getInt("left")),
                    Common.DipToCurrent(item.getInt("top")),
                    width < 0 ? parent.getLayoutParams().width : Common.DipToCurrent(width),
                    height < 0 ? parent.getLayoutParams().height : Common.DipToCurrent(height)));
            try {
                module.getClass().getField("_" + name).set(module, vw);
            } catch (NoSuchFieldException e) {
                // a view that the module does not bind
            }
            wireEvents(ba, vw, name);
            LayoutBuilder.ViewWrapperAndAnchor anchor = new LayoutBuilder.ViewWrapperAndAnchor();
            anchor.vw = vw;
            views.put(name, anchor);
            if (item.has("views"))
                addViews(ba, (BALayout) view, item.getJSONArray("views"), views);
        }
    }

    @SuppressWarnings("unchecked")
    private static ViewWrapper<?> wrap(ViewWrapper<?> wrapper, View view) {
        ((ViewWrapper<View>) wrapper).setObject(view);
        return wrapper;
    }

    /** Raises the view's events, "<name>_click", _touch, _checkedchange and _itemclick, where their subs exist. */
    static void wireEvents(final BA ba, final ViewWrapper<?> vw, String eventName) {
        // No long-click events are wired here, though B4A views also raise _longclick and its
        // ListView raises _itemlongclick.
        final String event = eventName.toLowerCase(BA.cul);
        View view = vw.getObject();
        if (ba.subExists(event + "_click"))
            view.setOnClickListener(v -> ba.raiseEvent(vw, event + "_click"));
        if (ba.subExists(event + "_touch"))
            view.setOnTouchListener((v, e) -> {
                ba.raiseEvent(vw, event + "_touch", e.getAction(), e.getX(), e.getY());
                return true;
            });
        if (view instanceof CompoundButton && ba.subExists(event + "_checkedchange"))
            ((CompoundButton) view).setOnCheckedChangeListener(
                    (v, checked) -> ba.raiseEvent(vw, event + "_checkedchange", checked));
        if (view instanceof ListView && ba.subExists(event + "_itemclick"))
            ((ListView) view).setOnItemClickListener(
                    (parent, v, position, id) -> ba.raiseEvent(vw, event + "_itemclick", position,
                            parent.getItemAtPosition(position)));
    }
}
