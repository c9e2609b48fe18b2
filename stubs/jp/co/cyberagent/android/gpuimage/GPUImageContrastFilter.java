// CPU stand-in for GPUImage 1.x (OpenGL ES cannot run under Robolectric).
package jp.co.cyberagent.android.gpuimage;

/** (rgb - 0.5) * contrast + 0.5, contrast in 0..4 (1 is neutral). */
public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    public GPUImageContrastFilter() {
        this(1.0f);
    }

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected void apply(int[] argb, int width, int height) {
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            argb[i] = rgb(p, ((p >> 16 & 0xff) / 255f - 0.5f) * contrast + 0.5f,
                    ((p >> 8 & 0xff) / 255f - 0.5f) * contrast + 0.5f,
                    ((p & 0xff) / 255f - 0.5f) * contrast + 0.5f);
        }
    }
}
