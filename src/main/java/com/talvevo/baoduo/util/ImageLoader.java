package com.talvevo.baoduo.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's image loading, through Universal Image Loader.
 */
public class ImageLoader {

    public static void init(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(context));
    }
}
