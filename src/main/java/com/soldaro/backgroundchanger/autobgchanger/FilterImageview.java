/*
 * An ImageView that keeps its own copy of a source bitmap plus three slider values, and on request
 * renders contrast, brightness and saturation adjustments of that copy with GPUImage. setOrgBit
 * supplies the source that applyFilters reads, and the three setters only store values that the
 * next applyFilters call picks up. applyFilters shows a blocking dialog, renders on a worker
 * thread into tempBit, and the dialog's dismiss listener puts tempBit on screen. The worker
 * replaces orgBit with a smaller copy when rendering runs out of memory.
 */
package com.soldaro.backgroundchanger.autobgchanger;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soldaro.backgroundchanger.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public class FilterImageview extends ImageView {
	private Context ctx;
	private GPUImage gpuImage;
	/**
	 * orgBit is this view's own copy of the source, which the retry loop may replace with a
	 * downscaled one. tempBit holds the most recent filtered result and is only replaced on
	 * success.
	 */
	private Bitmap orgBit, tempBit;
	/**
	 * Brightness is passed on as brSeekVal + 25, so this default of 25 reaches the adjuster as 50,
	 * matching the other two defaults.
	 */
	private int brSeekVal = 25;
	private int coSeekVal = 50;
	private int saSeekVal = 50;

	public FilterImageview(Context context) {
		super(context);
		ctx = context;
		gpuImage = new GPUImage(ctx);
	}

	public FilterImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		gpuImage = new GPUImage(ctx);
	}

	public FilterImageview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
		gpuImage = new GPUImage(ctx);
	}

	public void applyFilters() {
		// The dialog is shown and made non-cancelable before the worker starts, so the user cannot
		// interact with the image while it renders.
		final ProgressDialog dialog = ProgressDialog.show(ctx, "", getResources().getString(R.string.processing_image), true);
		dialog.setCancelable(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GPUImageFilter contrastFilter = GPUImageFilterTools.createFilterForType(ctx, GPUImageFilterTools.FilterType.CONTRAST);
					GPUImageFilter brightnessFilter = GPUImageFilterTools.createFilterForType(ctx, GPUImageFilterTools.FilterType.BRIGHTNESS);
					GPUImageFilter saturationFilter = GPUImageFilterTools.createFilterForType(ctx, GPUImageFilterTools.FilterType.SATURATION);

					GPUImageFilterTools.FilterAdjuster contrast = new GPUImageFilterTools.FilterAdjuster(contrastFilter);
					GPUImageFilterTools.FilterAdjuster brightness = new GPUImageFilterTools.FilterAdjuster(brightnessFilter);
					GPUImageFilterTools.FilterAdjuster saturation = new GPUImageFilterTools.FilterAdjuster(saturationFilter);

					contrast.adjust(coSeekVal);
					// The +25 offset shifts the slider range. A value of 0 adjusts to 25, and 25
					// adjusts to 50.
					brightness.adjust(brSeekVal + 25);
					saturation.adjust(saSeekVal);

					// Filters run in the order they are added: contrast, then brightness, then
					// saturation.
					GPUImageFilterGroup group = new GPUImageFilterGroup();
					group.addFilter(contrastFilter);
					group.addFilter(brightnessFilter);
					group.addFilter(saturationFilter);
					gpuImage.setFilter(group);
					gpuImage.requestRender();
					// shrink the source by 10% and retry until it fits in memory
					while (true) {
						try {
							tempBit = gpuImage.getBitmapWithFilterApplied(orgBit);
							break;
						} catch (OutOfMemoryError outOfMemoryError) {
							outOfMemoryError.printStackTrace();
							// Each failed attempt keeps 90% of each side, truncated by the int
							// cast. For example, 1000x800 becomes 900x720, then 810x648. The
							// smaller bitmap stays in orgBit for later calls.
							orgBit = Bitmap.createScaledBitmap(orgBit, (int) (orgBit.getWidth() * 0.9), (int) (orgBit.getHeight() * 0.9), true);
						}
					}
				} catch (Exception | OutOfMemoryError e) {
					e.printStackTrace();
				}
				// This runs whether or not filtering threw, also when the smaller copy runs out of
				// memory. After a failure, tempBit still holds any earlier result, which the
				// listener then shows.
				dialog.dismiss();
			}
		}).start();
		// Filtering ends by calling dismiss from the worker, so this listener is where the result
		// reaches the view.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// A null check keeps the current image when no filtered result has ever been
				// produced.
				if (tempBit != null) {
					setImageBitmap(tempBit);
				}
			}
		});
	}


	/**
	 * Returns the internal reference, which may be a downscaled version after memory retries in
	 * applyFilters.
	 */
	public Bitmap getOrgBit() {
		return orgBit;
	}

	public void setOrgBit(Bitmap orgBit) {
		// Makes a mutable copy in the same config and then recycles the argument. The caller's
		// bitmap is unusable after this call and must not be null.
		this.orgBit = orgBit.copy(orgBit.getConfig(), true);
		orgBit.recycle();
		setImageBitmap(this.orgBit);
	}

	public int getCoSeekVal() {
		return coSeekVal;
	}

	/**
	 * Only stored; nothing re-renders until applyFilters runs.
	 */
	public void setCoSeekVal(int coSeekVal) {
		this.coSeekVal = coSeekVal;
	}

	public int getBrSeekVal() {
		return brSeekVal;
	}

	public void setBrSeekVal(int brSeekVal) {
		this.brSeekVal = brSeekVal;
	}

	public int getSaSeekVal() {
		return saSeekVal;
	}

	public void setSaSeekVal(int saSeekVal) {
		this.saSeekVal = saSeekVal;
	}

}
