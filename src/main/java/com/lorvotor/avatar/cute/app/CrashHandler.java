/*
 * Logs every uncaught exception with its thread name and stack trace, then passes it on to
 * whatever default handler was installed before init ran. The single shared instance exists from
 * class load, but only init installs it as the default.
 */
package com.lorvotor.avatar.cute.app;

import android.content.Context;
import android.util.Log;

import com.lorvotor.avatar.cute.utils.L;

/**
 * 全局异常捕获：记录崩溃信息后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler mInstance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not make this handler hand on to itself.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        L.e(TAG, "uncaught in " + thread.getName() + ": " + Log.getStackTraceString(ex));
        // With no earlier handler, the crash is only logged and nothing else runs here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
