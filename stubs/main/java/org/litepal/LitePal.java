package org.litepal;

import android.content.Context;

/**
 * Stand-in for LitePal (org.litepal): the app only initialises it, and this keeps the
 * application context.
 */
public class LitePal {
    private static Context mContext;

    public static void initialize(Context context) {
        mContext = context;
    }
}
