// CPU stand-in for GPUImage 1.x (OpenGL ES cannot run under Robolectric).
package jp.co.cyberagent.android.gpuimage;

/** rgb + brightness, brightness in -1..1 (0 is neutral). */
public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;

    public GPUImageBrightnessFilter() {
        this(0.0f);
    }

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected void apply(int[] argb, int width, int height) {
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            argb[i] = rgb(p, (p >> 16 & 0xff) / 255f + brightness,
                    (p >> 8 & 0xff) / 255f + brightness, (p & 0xff) / 255f + brightness);
        }
    }
}
