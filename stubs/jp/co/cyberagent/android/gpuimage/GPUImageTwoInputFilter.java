// CPU stand-in for GPUImage 1.x (OpenGL ES cannot run under Robolectric).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * A filter whose effect is a GLSL shader over two inputs. No shader can run here, so on the CPU
 * it passes its FIRST input through unchanged (the inherited pass-through apply).
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {
    private Bitmap bitmap;

    /** The shader is not stored: nothing can compile it here. */
    public GPUImageTwoInputFilter(String fragmentShader) {
    }

    /** Sets the second input. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
