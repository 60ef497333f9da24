package com.hss01248.image.interfaces;

import android.content.Context;

/**
 * Stand-in for the image loader library's loader interface: the calls ImageLoader hands on.
 */
public interface ILoader {
    void init(Context context, int cacheSizeInM);

    void clearAllMemoryCaches();

    void trimMemory(int level);
}
