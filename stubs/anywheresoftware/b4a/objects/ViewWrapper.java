// Stand-in for the B4A runtime's ViewWrapper: a view whose position and size are the layout values
// of a BALayout parent, read back as they were set.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    private BALayout.LayoutParams layoutParams() {
        if (!(getObject().getLayoutParams() instanceof BALayout.LayoutParams))
            getObject().setLayoutParams(new BALayout.LayoutParams(0, 0, 0, 0));
        return (BALayout.LayoutParams) getObject().getLayoutParams();
    }

    public void setLeft(int left) {
        layoutParams().left = left;
        getObject().requestLayout();
    }

    public int getLeft() {
        return layoutParams().left;
    }

    public void setTop(int top) {
        layoutParams().top = top;
        getObject().requestLayout();
    }

    public int getTop() {
        return layoutParams().top;
    }

    public void setWidth(int width) {
        layoutParams().width = width;
        getObject().requestLayout();
    }

    public int getWidth() {
        return layoutParams().width;
    }

    public void setHeight(int height) {
        layoutParams().height = height;
        getObject().requestLayout();
    }

    public int getHeight() {
        return layoutParams().height;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void Invalidate() {
        getObject().invalidate();
    }
}
