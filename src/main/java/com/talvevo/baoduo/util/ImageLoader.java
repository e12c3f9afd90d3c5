/*
 * Puts static calls in front of Universal Image Loader's shared singleton, taking the view first
 * and the URL second. init must run with a context before any display call, because the library's
 * singleton needs a configuration first.
 */
package com.talvevo.baoduo.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The app's image loading, through Universal Image Loader.
 */
public class ImageLoader {

    public static void init(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(context));
    }

    public static void displayImage(ImageView view, String url) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view);
    }

    /**
     * The listener gets the loading callbacks, such as the completion that hides the label laid
     * over a thumbnail.
     */
    public static void displayImage(ImageView view, String url, ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, listener);
    }

    /**
     * Another name for the three-argument displayImage.
     */
    public static void display(ImageView view, String url, ImageLoadingListener listener) {
        displayImage(view, url, listener);
    }

    /**
     * Another name for the two-argument displayImage.
     */
    public static void loadImage(ImageView view, String url) {
        displayImage(view, url);
    }
}
