// CPU stand-in for GPUImage 1.x (OpenGL ES cannot run under Robolectric).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

/**
 * rgb = mix(rgb, color, smoothstep(start, end, d)), d being the distance from the pixel's
 * texture coordinate ((x + 0.5) / w, (y + 0.5) / h) to center.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {
    private final PointF center;
    private final float[] color;
    private final float start;
    private final float end;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    @Override
    protected void apply(int[] argb, int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int p = argb[i];
                float d = (float) Math.hypot((x + 0.5f) / width - center.x, (y + 0.5f) / height - center.y);
                // smoothstep(start, end, d)
                float t = Math.max(0f, Math.min(1f, (d - start) / (end - start)));
                float k = t * t * (3f - 2f * t);
                argb[i] = rgb(p, mix((p >> 16 & 0xff) / 255f, color[0], k),
                        mix((p >> 8 & 0xff) / 255f, color[1], k), mix((p & 0xff) / 255f, color[2], k));
            }
        }
    }

    private static float mix(float a, float b, float k) {
        return a + (b - a) * k;
    }
}
