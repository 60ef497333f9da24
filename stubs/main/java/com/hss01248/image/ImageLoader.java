package com.hss01248.image;

import android.content.Context;

import com.hss01248.image.interfaces.ILoader;

/**
 * Stand-in for the image loader library (com.hss01248): keeps the loader it is given and hands
 * the memory calls on to it.
 */
public class ImageLoader {
    private static ILoader mLoader;

    public static void init(Context context, int cacheSizeInM, ILoader loader) {
        mLoader = loader;
        loader.init(context, cacheSizeInM);
    }

    public static void clearAllMemoryCaches() {
        mLoader.clearAllMemoryCaches();
    }

    public static void trimMemory(int level) {
        mLoader.trimMemory(level);
    }
}
