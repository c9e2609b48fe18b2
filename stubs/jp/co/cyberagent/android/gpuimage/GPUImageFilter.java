// CPU stand-in for GPUImage 1.x (OpenGL ES cannot run under Robolectric).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    public GPUImageFilter() {
    }

    /** The shaders are not stored: nothing can compile them here. */
    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }

    /**
     * CPU hook: filters the unpremultiplied ARGB pixels of a width x height image in place.
     * Alpha must be kept. The base filter is a pass-through.
     */
    protected void apply(int[] argb, int width, int height) {
    }

    /** Packs channel floats (0..1, clamped and rounded) with the alpha of {@code argb}. */
    static int rgb(int argb, float r, float g, float b) {
        return (argb & 0xff000000) | (toByte(r) << 16) | (toByte(g) << 8) | toByte(b);
    }

    private static int toByte(float v) {
        return Math.round(Math.max(0f, Math.min(1f, v)) * 255f);
    }
}
