/*
 * Computes sizes for decoding images: the target size taken from a view, the smallest sample size
 * that keeps a bitmap within the GL texture limit, the sample size for fitting or cropping into a
 * target, and the final scale factor. The texture limit is read once at class load and shared by
 * all calls. Target dimensions are used as divisors, so they must be non-zero.
 */
package com.c.a.util;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.c.a.b.imageaware.ImageAware;

public final class ImageSizeUtils {
	private static ImageSize maxBitmapSize;

	static {
		int[] maxTextureSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		// The limit is never below 2048 per side, so a query that returns 0 still gives a usable
		// bound.
		int maxBitmapDimension = Math.max(maxTextureSize[0], 2048);
		maxBitmapSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
	}

	// Uses the view's size, falling back per dimension to the preferred size
	public static ImageSize defineTargetSizeForView(ImageAware imageAware, ImageSize preferedImageSize) {
		int width = imageAware.getWidth();
		if (width <= 0)
			width = preferedImageSize.getWidth();

		int height = imageAware.getHeight();
		if (height <= 0)
			height = preferedImageSize.getHeight();

		return new ImageSize(width, height);
	}

	public static int computeMinImageSampleSize(ImageSize srcSize) {
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = maxBitmapSize.getWidth();
		int targetHeight = maxBitmapSize.getHeight();

		// Example: a 5000x3000 source with a 2048 limit gives ceil(2.44)=3 and ceil(1.46)=2, so
		// the sample size is 3.
		int widthScale = (int) Math.ceil((float) srcWidth / targetWidth);
		int heightScale = (int) Math.ceil((float) srcHeight / targetHeight);

		return Math.max(widthScale, heightScale);
	}

	/**
	 * @param viewScaleType 视图的ScaleType
	 * @param powerOf2Scale whether the sample size is a power of 2
	 * @return sample size, at least 1
	 */
	public static int computeImageSampleSize(ImageSize srcSize, ImageSize targetImageSize, ViewScaleType viewScaleType,
			boolean powerOf2Scale) {
		final int srcWidth = srcSize.getWidth();
		final int srcHeight = srcSize.getHeight();
		final int targetWidth = targetImageSize.getWidth();
		final int targetHeight = targetImageSize.getHeight();
		final int widthScale = srcWidth / targetWidth;
		final int heightScale = srcHeight / targetHeight;

		int scale = 1;

		switch (viewScaleType) {
			case FIT_INSIDE:
				if (powerOf2Scale) {
					final int halfWidth = srcWidth / 2;
					final int halfHeight = srcHeight / 2;
					// Fit keeps doubling while either halved side still reaches its target.
					// Example: 4000x3000 into 500x500 has halves 2000x1500; 2000 reaches 500 so 2,
					// 1000 so 4, 500 so 8, then 250 and 187 both fall short, giving 8.
					while ((halfWidth / scale) >= targetWidth || (halfHeight / scale) >= targetHeight) { // ||
						scale *= 2;
					}
				} else {
					scale = Math.max(widthScale, heightScale); // max
				}
				break;
			case CROP:
				if (powerOf2Scale) {
					final int halfWidth = srcWidth / 2;
					final int halfHeight = srcHeight / 2;
					// Crop stops doubling as soon as either halved side falls short. Same example:
					// 2000 and 1500 give 2, 1000 and 750 give 4, then 375 falls short, giving 4.
					while ((halfWidth / scale) >= targetWidth && (halfHeight / scale) >= targetHeight) { // &&
						scale *= 2;
					}
				} else {
					scale = Math.min(widthScale, heightScale); // min
				}
		}

		// A source smaller than the target yields a ratio of 0, which is raised to 1.
		if (scale < 1) {
			scale = 1;
		}

		return scale;
	}

	/**
	 * @param viewScaleType 视图的ScaleType
	 * @param powerOf2Scale whether the sample size is a power of 2
	 * @return scale factor, 1 when no scaling is needed
	 */
	public static float computeImageScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType,
			boolean powerOf2Scale) {
		final int srcWidth = srcSize.getWidth();
		final int srcHeight = srcSize.getHeight();
		final int targetWidth = targetSize.getWidth();
		final int targetHeight = targetSize.getHeight();

		final float widthScale = (float) srcWidth / targetWidth;
		final float heightScale = (float) srcHeight / targetHeight;

		int destWidth;
		int destHeight;
		// FIT_INSIDE matches the side with the larger ratio to its target, CROP the side with the
		// smaller. Example: 1000x500 into 200x200 with FIT_INSIDE has ratios 5 and 2.5, so the
		// width wins and dest is 200x100.
		if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
			destWidth = targetWidth;
			destHeight = (int) (srcHeight / widthScale);
		} else {
			destWidth = (int) (srcWidth / heightScale);
			destHeight = targetHeight;
		}

		float scale = 1;
		// With power-of-2 sampling any change in both sides yields a scale; otherwise only
		// shrinking both sides does. The example gives 200/1000 = 0.2.
		if (!powerOf2Scale && destWidth < srcWidth && destHeight < srcHeight || powerOf2Scale && destWidth != srcWidth
						&& destHeight != srcHeight) {
			scale = (float) destWidth / srcWidth;
		}

		return scale;
	}
}
