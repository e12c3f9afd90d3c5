package com.talvevo.baoduo.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /** Writes the bitmap as a PNG file at path; a failure is only logged. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.error("saveBitmap " + path + ": " + e);
        }
    }
}
