/*
 * Converts sizes from a 1080 by 1920 pixel design to this screen, using separate width and height
 * ratios read once in the constructor.
 */
package com.lorvotor.avatar.cute.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 按 1080x1920 设计稿把像素换算到本屏幕
 */
public class AdaptScreenUtils {
    private static final float DESIGN_WIDTH = 1080f;
    private static final float DESIGN_HEIGHT = 1920f;
    private float mScaleW;
    private float mScaleH;

    public AdaptScreenUtils(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScaleW = metrics.widthPixels / DESIGN_WIDTH;
        mScaleH = metrics.heightPixels / DESIGN_HEIGHT;
    }

    public int screenTransformW(int width) {
        // Example: on a 720 px wide screen, 120 becomes (int) 80.0 = 80; fractions are truncated,
        // unlike ZoomW.
        return (int) (width * mScaleW);
    }

    public int screenTransformH(int height) {
        return (int) (height * mScaleH);
    }

    public float ZoomW(int width) {
        return width * mScaleW;
    }
}
