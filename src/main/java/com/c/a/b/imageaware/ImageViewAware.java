/*
 * Adapts an ImageView to ImageAware through a weak reference, so holding this wrapper never keeps
 * the view alive. Every method first dereferences the view and returns a fallback (0, null, its
 * own hash code, false) once it has been collected. Width and height are resolved in steps: the
 * measured size, then the layout parameter, then the view's max size read by reflection.
 */
package com.c.a.b.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.c.a.util.Logger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ImageViewAware implements ImageAware {
	protected Reference<ImageView> imageRef;
	/**
	 * When false, the measured size is skipped and sizing starts from the layout parameters.
	 */
	protected boolean checkActualSize;

	public ImageViewAware(ImageView imageView) {
		this(imageView, true);
	}

	public ImageViewAware(ImageView imageView, boolean checkActualSize) {
		this.imageRef = new WeakReference<ImageView>(imageView);
		this.checkActualSize = checkActualSize;
	}

	@Override
	public int getWidth() {
		int width = 0;
		ImageView imageView = imageRef.get();
		if (imageView != null) {
			final ViewGroup.LayoutParams params = imageView.getLayoutParams();
			// The measured width is read only when the layout width is not WRAP_CONTENT. Example:
			// before layout the measured width is 0, so with params.width 300 the result is 300;
			// with MATCH_PARENT (-1) it falls through to the max width, and ends at 0 if none is
			// set.
			if (checkActualSize && params != null) {
				if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
					width = imageView.getWidth();
				}
			}
			// Get layout width parameter
			if (width <= 0 && params != null)
				width = params.width;
			if (width <= 0)
				width = getMaxDimension(imageView, "mMaxWidth");
		}
		return width;
	}

	@Override
	public int getHeight() {
		int height = 0;
		ImageView imageView = imageRef.get();
		if (imageView != null) {
			final ViewGroup.LayoutParams params = imageView.getLayoutParams();
			// Same three-step fallback as getWidth, applied to the height and mMaxHeight.
			if (checkActualSize && params != null) {
				if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
					height = imageView.getHeight();
				}
			}
			if (height <= 0 && params != null)
				height = params.height;
			if (height <= 0)
				height = getMaxDimension(imageView, "mMaxHeight");
		}
		return height;
	}

	@Override
	public ViewScaleType getScaleType() {
		ImageView imageView = imageRef.get();
		if (imageView != null) {
			return ViewScaleType.fromImageView(imageView);
		}
		return null;
	}

	@Override
	public View getWrappedView() {
		return getImageView();
	}

	@Override
	public boolean isCollected() {
		return imageRef.get() == null;
	}

	@Override
	public int getId() {
		ImageView imageView = imageRef.get();
		// Once the view is gone the wrapper's own Object hash is used, so collected wrappers do
		// not all share one id.
		return imageView == null ? super.hashCode() : imageView.hashCode();
	}

	// Reads a private max size field of ImageView by reflection; 0 if unset or unreadable
	private static int getMaxDimension(Object object, String fieldName) {
		int value = 0;
		try {
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(object);
			// Only a value strictly between 0 and Integer.MAX_VALUE is accepted; anything else
			// leaves the result at 0.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE)
				value = fieldValue;
		} catch (Exception e) {
			Logger.logException(e);
		}
		return value;
	}

	public ImageView getImageView() {
		return imageRef.get();
	}

	@Override
	public boolean setImageBitmap(Bitmap image) {
		ImageView imageView = imageRef.get();
		if (imageView != null) {
			imageView.setImageBitmap(image);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean setImageDrawable(Drawable drawable) {
		ImageView imageView = imageRef.get();
		if (imageView != null) {
			imageView.setImageDrawable(drawable);
			return true;
		} else {
			return false;
		}
	}
}
