/*
 * Builds a two-column grid that lists every file in one numbered assets folder, drawing each
 * entry's label in the typeface loaded from that file. The page index comes from the arguments
 * that newInstance sets. The listener must be set through setFontListener before the first tap,
 * because the click handler passes the tapped entry's full asset path straight to it.
 */
package com.soldaro.backgroundchanger.autobgchanger;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;

/**
 * One page of AdapterImageViewPager: the fonts of one assets folder, each name shown in its own
 * face. A tap passes the font's asset path to the listener.
 */
public class FontPageFragment extends Fragment {

    private OnFontSelection fontListener;

    public static FontPageFragment newInstance(int page) {
        FontPageFragment fragment = new FontPageFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFontListener(OnFontSelection fontListener) {
        this.fontListener = fontListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Page 0 reads the folder fonts1, page 1 reads fonts2, and so on. This only works when the
        // fragment was created through newInstance, which stores the page index.
        String folder = "fonts" + (getArguments().getInt("page") + 1);
        final String[] fonts;
        try {
            fonts = getContext().getAssets().list(folder);
        } catch (IOException e) {
            // If the folder cannot be listed, building the view fails outright instead of showing
            // an empty page.
            throw new IllegalStateException(e);
        }
        // Each entry becomes a full asset path such as fonts1/x.ttf, which is the form both
        // createFromAsset and the listener take.
        for (int i = 0; i < fonts.length; i++) {
            fonts[i] = folder + "/" + fonts[i];
        }
        GridView grid = new GridView(getContext());
        grid.setNumColumns(2);
        grid.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, fonts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                // The typeface is created from the asset file each time a cell is bound, so
                // scrolling loads the font again.
                item.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fonts[position]));
                // Drops the folder prefix, the slash and the .ttf extension, so fonts2/Arial.ttf
                // is shown as Arial.
                item.setText(fonts[position].substring(folder.length() + 1).replace(".ttf", ""));
                return item;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fontListener.onFontChange(fonts[position]);
            }
        });
        return grid;
    }
}
