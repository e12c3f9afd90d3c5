/*
 * Weex stand-in: the image loader a page's images go through.
 */
package com.taobao.weex.adapter;

import android.widget.ImageView;

public interface IWXImgLoaderAdapter {
    void setImage(String url, ImageView view);
}
