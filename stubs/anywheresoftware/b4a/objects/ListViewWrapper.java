// Stand-in for the B4A runtime's ListViewWrapper: a list of rows of two lines and a picture; an
// item's value is its first line.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<CharSequence[]> lines = new ArrayList<>();
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return lines.size();
        }

        public Object getItem(int position) {
            return lines.get(position)[0];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            CharSequence[] text = lines.get(position);
            // Both lines go in one TextView, with the bitmap at its own size as a left drawable,
            // while B4A's ListView shows them in the Label, SecondLabel and ImageView of its
            // TwoLinesAndBitmap layout.
            row.setText(text[1].length() == 0 ? text[0] : text[0] + "\n" + text[1]);
            row.setCompoundDrawablesWithIntrinsicBounds(
                    new BitmapDrawable(parent.getResources(), bitmaps.get(position)), null, null, null);
            return row;
        }
    };

    void innerInitialize(Context context) {
        setObject(new ListView(context));
        getObject().setAdapter(adapter);
    }

    public void Clear() {
        lines.clear();
        bitmaps.clear();
        adapter.notifyDataSetChanged();
    }

    public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
        lines.add(new CharSequence[] {text1, text2});
        bitmaps.add(bitmap);
        adapter.notifyDataSetChanged();
    }
}
