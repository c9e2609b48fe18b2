/*
 * Supplies a grid with one square ImageView per image Uri, decoding a downscaled bitmap for each
 * cell as it is bound. The decode runs on the calling thread each time getView runs, including
 * when a recycled cell is rebound to another position.
 */
package com.soldaro.backgroundchanger.autobgchanger;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.util.List;

/**
 * The grid cells of GallerySaveActivity: a square thumbnail of each saved image.
 */
public class AdapterImageGallery extends BaseAdapter {

    private final Context context;
    private final List<Uri> images;
    private final int size;

    public AdapterImageGallery(Context context, List<Uri> images) {
        this.context = context;
        this.images = images;
        // The cell edge in pixels is 110 dp, which is also the longer side the thumbnail is
        // decoded to. At a density of 2 each thumbnail is 220 px on its longer side, and
        // CENTER_CROP fills the square.
        size = ImageUtils.dpToPx(context, 110);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        try {
            imageView.setImageBitmap(ImageUtils.getResampleImageBitmap(images.get(position), context, size));
        } catch (IOException e) {
            // An image that cannot be read leaves the cell blank instead of showing the bitmap of
            // the item this recycled view held before.
            imageView.setImageBitmap(null);
        }
        return imageView;
    }
}
