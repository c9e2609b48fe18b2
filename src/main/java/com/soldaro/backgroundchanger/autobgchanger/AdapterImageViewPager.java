package com.soldaro.backgroundchanger.autobgchanger;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The three pages of fonts in TextActivity; page n lists the fonts in the assets folder
 * "fonts" + (n + 1).
 */
public class AdapterImageViewPager extends FragmentPagerAdapter {

    private OnFontSelection fontListener;

    public AdapterImageViewPager(Context context, FragmentManager fm) {
        super(fm);
    }

    public void setFontListener(OnFontSelection fontListener) {
        this.fontListener = fontListener;
    }

    @Override
    public Fragment getItem(int position) {
        return FontPageFragment.newInstance(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page restored by the FragmentManager is handed the listener too.
        FontPageFragment page = (FontPageFragment) super.instantiateItem(container, position);
        page.setFontListener(fontListener);
        return page;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
