/*
 * Contract for one step that takes a bitmap and returns a processed bitmap.
 */
package com.c.a.b.processor;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
