/*
 * Requests runtime permissions for an Activity, a platform Fragment or a support Fragment and
 * reports the outcome to an OnPermissionListener. Below API 23, or when every permission is
 * already held, the listener is called at once. Otherwise only the missing permissions are
 * requested, and the listener and request code are kept in static fields. The host must forward
 * its own onRequestPermissionsResult to the static method here, which matches the code and calls
 * the listener once. Because that state is static, a new request replaces any listener still
 * waiting. A dialog can also send the user to the app's settings page.
 */
package com.lorvotor.avatar.cute.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.lorvotor.avatar.cute.R;

import java.util.ArrayList;
import java.util.List;

public class MPermissionUtils {

    /**
     * Code of the last request sent to the system. It starts at -1 and changes only when a system
     * request is actually made.
     */
    private static int mRequestCode = -1;

    /**
     * The listener waiting for a result. It is cleared as soon as it has been called, whether the
     * grant came at once or from the system result.
     */
    private static OnPermissionListener mOnPermissionListener;

    /**
     * 6.0动态权限
     */
    public static void requestPermissionsResult(Activity object, int requestCode,
                                                String[] permissions, OnPermissionListener listener) {
        // Each overload only fixes the caller type, and all three go through the same
        // requestPermissions path.
        requestPermissions(object, requestCode, permissions, listener);
    }

    public static void requestPermissionsResult(Fragment object, int requestCode,
                                                String[] permissions, OnPermissionListener listener) {
        requestPermissions(object, requestCode, permissions, listener);
    }

    public static void requestPermissionsResult(android.support.v4.app.Fragment object, int requestCode,
                                                String[] permissions, OnPermissionListener listener) {
        requestPermissions(object, requestCode, permissions, listener);
    }


    /**
     * 申请权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void requestPermissions(Object object, int requestCode, String[] permissions,
                                           OnPermissionListener listener) {
        // Rejects null and unsupported callers before any static state is touched, so a failed
        // call leaves a waiting request intact.
        checkCallingObjectSuitability(object);

        mOnPermissionListener = listener;

        // The request methods used below exist only from API 23. They are reached only when
        // checkPermissions returns false, which happens only on API 23 or later.
        if (checkPermissions(getContext(object), permissions)) {
            mOnPermissionListener = null;
            if (listener != null)
                listener.onPermissionGranted();
        } else {
            // Only denied permissions are asked for. For example, asking for camera and storage
            // when storage is already held prompts for camera alone, and grantResults then holds
            // one entry.
            List<String> deniedPermissions = getDeniedPermissions(getContext(object), permissions);
            if (deniedPermissions.size() > 0) {
                mRequestCode = requestCode;
                if (object instanceof Activity) {
                    ((Activity) object).requestPermissions(
                            deniedPermissions.toArray(new String[deniedPermissions.size()]),
                            requestCode);
                } else if (object instanceof Fragment) {
                    ((Fragment) object).requestPermissions(
                            deniedPermissions.toArray(new String[deniedPermissions.size()]),
                            requestCode);
                } else if (object instanceof android.support.v4.app.Fragment) {
                    ((android.support.v4.app.Fragment) object).requestPermissions(
                            deniedPermissions.toArray(new String[deniedPermissions.size()]),
                            requestCode);
                }
            }
        }
    }

    /**
     * 获取环境
     */
    private static Context getContext(Object object) {
        if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) object).getActivity();
        } else {
            // The cast cannot fail, since checkCallingObjectSuitability has already limited
            // callers to these three types.
            return (Activity) object;
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result with any other request code is ignored and leaves the stored listener in place.
        if (requestCode == mRequestCode) {
            // The listener hears one result and is released first, so its screen is not kept.
            OnPermissionListener listener = mOnPermissionListener;
            mOnPermissionListener = null;
            if (verifyPermissions(grantResults)) {
                if (listener != null)
                    listener.onPermissionGranted();
            } else {
                if (listener != null)
                    listener.onPermissionDenied();
            }
        }
    }


    // 提示已在设置中被禁止的权限dialog
    public static void showTipsDialog(final Context context) {
        // Any exception while building or showing the dialog is printed and swallowed, so no
        // dialog appears and the caller is not told.
        try {
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.TipsDialog))
                    .setMessage(context.getString(R.string.TipsMessage))
                    .setNegativeButton(context.getString(R.string.TipsCancel), null)
                    .setPositiveButton(context.getString(R.string.TipsOK),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startAppSettings(context);
                                }
                            }).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 提示已在设置中被禁止的权限dialog
    public static void showTipsDialog(final Context context, final TipsDialogOnClickListener tipsDialogOnClickListener) {
        try {
            new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.TipsDialog))
                .setMessage(context.getString(R.string.TipsMessage))
                .setNegativeButton(
                    context.getString(R.string.TipsCancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (tipsDialogOnClickListener != null) {
                                tipsDialogOnClickListener.OnClickCancel();
                            }
                        }
                    })
                .setPositiveButton(
                    context.getString(R.string.TipsOK),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The settings screen is started first and the listener is told
                            // afterwards. The one-argument variant gives no callback for either
                            // button.
                            startAppSettings(context);

                            if (tipsDialogOnClickListener != null) {
                                tipsDialogOnClickListener.OnClickOk();
                            }
                        }
                    }).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        // Checks one permission, and below API 23 returns true without asking the system.
        return checkPermissions(context, permission);
    }


    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public interface TipsDialogOnClickListener {
        void OnClickOk();
        void OnClickCancel();
    }

    // 启动应用的设置
    private static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page in system settings.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * 验证给定的权限是否都已经授予
     */
    private static boolean verifyPermissions(int... grantResults) {
        // An empty array, which the platform delivers when a request is cancelled, counts as
        // denial, so the listener hears onPermissionDenied.
        if (grantResults.length <= 0) {
            return false;
        }

        for (int result : grantResults) {
            // A single missing grant is enough to report the whole request as denied.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取请求权限中需要授权的权限
     */
    private static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    private static void checkCallingObjectSuitability(Object object) {

        if (object == null) {
            throw new NullPointerException("Activity or Fragment should not be null");
        }

        boolean isActivity = object instanceof Activity;

        boolean isSupportFragment = object instanceof android.support.v4.app.Fragment;

        boolean isAppFragment = object instanceof Fragment;

        if (!(isActivity || isSupportFragment || isAppFragment)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment");
        }
    }

    private static boolean checkPermissions(Context context, String... permissions) {
        // Before API 23, permissions are granted at install time, so every permission counts as
        // held.
        if (!isOverMarshmallow()) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
