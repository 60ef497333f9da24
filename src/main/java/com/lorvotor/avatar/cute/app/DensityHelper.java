/*
 * Rescales display density so that the screen width in pixels spans the design width in
 * density-independent units. It applies first to the application's resources and then, through a
 * lifecycle callback, to each activity's resources as that activity is created. Only
 * onActivityCreated does any work; the other callbacks are empty.
 */
package com.lorvotor.avatar.cute.app;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：把屏幕宽度当作设计稿宽度，布局尺寸按设计稿单位书写
 */
public class DensityHelper {

    private Application mApplication;
    private float mDesignWidth;

    public DensityHelper(Application application, float designWidth) {
        mApplication = application;
        mDesignWidth = designWidth;
    }

    public void activate() {
        setDensity(mApplication.getResources());
        //每个Activity创建时同样处理
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                setDensity(activity.getResources());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void setDensity(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The user's font scale is kept on top of the new density.
        metrics.density = metrics.widthPixels / mDesignWidth;
        metrics.scaledDensity = metrics.density * resources.getConfiguration().fontScale;
        metrics.densityDpi = (int) (metrics.density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
