// CPU stand-in for GPUImage 1.x (OpenGL ES cannot run under Robolectric).
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

/** Applies its filters in the order they were added; an empty group is a pass-through. */
public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    public GPUImageFilterGroup() {
    }

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    protected void apply(int[] argb, int width, int height) {
        for (GPUImageFilter filter : filters) {
            filter.apply(argb, width, height);
        }
    }
}
