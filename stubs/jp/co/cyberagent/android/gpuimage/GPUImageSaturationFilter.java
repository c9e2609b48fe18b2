// CPU stand-in for GPUImage 1.x (OpenGL ES cannot run under Robolectric).
package jp.co.cyberagent.android.gpuimage;

/** mix(vec3(luminance), rgb, saturation), saturation in 0..2 (1 is neutral). */
public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation;

    public GPUImageSaturationFilter() {
        this(1.0f);
    }

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected void apply(int[] argb, int width, int height) {
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            float r = (p >> 16 & 0xff) / 255f;
            float g = (p >> 8 & 0xff) / 255f;
            float b = (p & 0xff) / 255f;
            float lum = r * 0.2125f + g * 0.7154f + b * 0.0721f;
            // Computed per pixel on the CPU, while the library computes the same luminance mix in
            // a fragment shader, with alpha passed through unchanged.
            argb[i] = rgb(p, lum + (r - lum) * saturation, lum + (g - lum) * saturation,
                    lum + (b - lum) * saturation);
        }
    }
}
