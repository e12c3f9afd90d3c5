package com.talvevo.baoduo.weex.adapter;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * Loads the images of Weex pages through the app's image loader.
 */
public class ImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(String url, ImageView view) {
        if (view != null && url != null && !url.equals("")) {
            ImageLoader.getInstance().displayImage(url, view);
        }
    }
}
