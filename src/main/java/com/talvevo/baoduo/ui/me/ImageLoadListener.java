/*
 * The verification screens' thumbnail loads: once a picture has loaded, the "upload" label laid over
 * it in its frame is hidden, so the picture shows.
 */
package com.talvevo.baoduo.ui.me;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ViewGroup frame = (ViewGroup) view.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof TextView) {
                frame.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }
}
