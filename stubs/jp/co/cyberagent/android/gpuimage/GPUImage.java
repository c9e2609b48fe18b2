// CPU stand-in for GPUImage 1.x (OpenGL ES cannot run under Robolectric).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** No-op: there is no GL surface to render to on the CPU. */
    public void requestRender() {
    }

    /** Returns a new ARGB_8888 bitmap with the current filter applied; the input is untouched. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        if (filter != null) {
            filter.apply(argb, w, h);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(argb, 0, w, 0, 0, w, h);
        return result;
    }
}
