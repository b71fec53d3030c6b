package com.Caltavia.Family.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Caltavia.Family.R;

/**
 * The fonts grid of the text editor: one cell per font path in assets, showing the font's name in
 * that font. Positions are those of fontPaths, so a tapped position indexes the same array.
 */
public class FontListAdapter extends BaseAdapter {
    Context context;
    String[] fontPaths;
    /**
     * Each font is read from assets once, when its cell is first shown.
     */
    private Typeface[] typefaces;

    public FontListAdapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
        typefaces = new Typeface[fontPaths.length];
    }

    @Override
    public int getCount() {
        return fontPaths.length;
    }

    @Override
    public Object getItem(int position) {
        return fontPaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.single_raw_font_list, parent, false);
        TextView tvFont = (TextView) view.findViewById(R.id.tv_font_name);
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), fontPaths[position]);
        }
        tvFont.setTypeface(typefaces[position]);
        tvFont.setText(fontName(fontPaths[position]));
        return view;
    }

    /**
     * "fonts/FjallaOne.ttf" gives "FjallaOne".
     */
    private static String fontName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
