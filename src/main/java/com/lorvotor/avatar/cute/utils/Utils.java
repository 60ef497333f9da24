/*
 * Returns the absolute path of the app's private files directory.
 */
package com.lorvotor.avatar.cute.utils;

import android.content.Context;

public class Utils {
    //应用私有文件目录
    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
