// CPU stand-in for GPUImage 1.x (OpenGL ES cannot run under Robolectric).
package jp.co.cyberagent.android.gpuimage;

/**
 * centre * (1 + 4s) - (left + right + top + bottom) * s per colour channel, s in -4..4
 * (0 is neutral). Neighbours outside the image are clamped to the border.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {
    private final float sharpness;

    public GPUImageSharpenFilter() {
        this(0.0f);
    }

    public GPUImageSharpenFilter(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    protected void apply(int[] argb, int width, int height) {
        int[] src = argb.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int l = src[i - x + Math.max(x - 1, 0)];
                int r = src[i - x + Math.min(x + 1, width - 1)];
                int t = src[Math.max(y - 1, 0) * width + x];
                int b = src[Math.min(y + 1, height - 1) * width + x];
                argb[i] = rgb(src[i], channel(src[i], l, r, t, b, 16),
                        channel(src[i], l, r, t, b, 8), channel(src[i], l, r, t, b, 0));
            }
        }
    }

    private float channel(int c, int l, int r, int t, int b, int shift) {
        float sum = (l >> shift & 0xff) + (r >> shift & 0xff) + (t >> shift & 0xff) + (b >> shift & 0xff);
        return ((c >> shift & 0xff) * (1 + 4 * sharpness) - sum * sharpness) / 255f;
    }
}
