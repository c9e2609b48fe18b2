/*
 * Feeds a palette of colour strings to a list or grid as plain square views, each filled with one
 * colour. getView reads the colour through getItem, so a string is parsed again every time its
 * swatch is bound.
 */
package com.soldaro.backgroundchanger.autobgchanger;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A swatch for each "#rrggbb" colour of the palette; getItem gives the parsed colour.
 */
public class AdapterColorList extends BaseAdapter {

    private final Context context;
    private final String[] colors;

    public AdapterColorList(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // palette entry fails when its swatch is first drawn.
        return Color.parseColor(colors[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. Its size and colour are overwritten below, so
        // nothing from its earlier position carries over.
        View swatch = convertView != null ? convertView : new View(context);
        int size = ImageUtils.dpToPx(context, 40);
        swatch.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        swatch.setBackgroundColor((Integer) getItem(position));
        return swatch;
    }
}
