package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the image selector library's loader interface.
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
