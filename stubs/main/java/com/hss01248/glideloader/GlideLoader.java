package com.hss01248.glideloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.hss01248.image.interfaces.ILoader;

/**
 * Stand-in for the image loader library's Glide loader: hands on to Glide 3.7.0.
 */
public class GlideLoader implements ILoader {
    private Context mContext;

    @Override
    public void init(Context context, int cacheSizeInM) {
        mContext = context.getApplicationContext();
        // Glide is set up once per process.
        if (!Glide.isSetup()) {
            Glide.setup(new GlideBuilder(mContext).setMemoryCache(new LruResourceCache(cacheSizeInM * 1024 * 1024)));
        }
    }

    @Override
    public void clearAllMemoryCaches() {
        Glide.get(mContext).clearMemory();
    }

    @Override
    public void trimMemory(int level) {
        Glide.get(mContext).trimMemory(level);
    }
}
