package com.soldaro.backgroundchanger.autobgchanger;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Creates the contrast, brightness and saturation filters used by FilterImageview and maps a
 * 0..100 seek bar value onto each one. 50 is neutral for all three.
 */
public class GPUImageFilterTools {
	public enum FilterType {
		CONTRAST, BRIGHTNESS, SATURATION
	}

	/** Returns a new filter of the given type with its neutral value. */
	public static GPUImageFilter createFilterForType(Context context, FilterType type) {
		switch (type) {
			case CONTRAST:
				return new GPUImageContrastFilter();
			case BRIGHTNESS:
				return new GPUImageBrightnessFilter();
			case SATURATION:
				return new GPUImageSaturationFilter();
			default:
				throw new IllegalArgumentException("Unknown filter type: " + type);
		}
	}

	public static class FilterAdjuster {
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		/**
		 * Maps percent (0..100) linearly onto contrast 0..2, brightness -1..1 or saturation 0..2.
		 * Other filters are left alone.
		 */
		public void adjust(int percent) {
			if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(range(percent, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageBrightnessFilter) {
				((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1.0f, 1.0f));
			} else if (filter instanceof GPUImageSaturationFilter) {
				((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0.0f, 2.0f));
			}
		}

		private static float range(int percent, float start, float end) {
			return start + (end - start) * percent / 100.0f;
		}
	}
}
