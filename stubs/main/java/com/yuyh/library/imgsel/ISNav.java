package com.yuyh.library.imgsel;

import com.yuyh.library.imgsel.common.ImageLoader;

/**
 * Stand-in for the image selector library (com.yuyh.library.imgsel): keeps the loader it is given.
 */
public class ISNav {
    private static ISNav mInstance = new ISNav();
    private ImageLoader mImageLoader;

    public static ISNav getInstance() {
        return mInstance;
    }

    public void init(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }
}
