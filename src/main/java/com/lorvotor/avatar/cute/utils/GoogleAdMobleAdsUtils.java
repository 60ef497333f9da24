/*
 * Process-wide static state for ads: on switches that the server configuration can clear,
 * timestamps and counters, and the device details sent with reports. Two helpers turn a null into
 * an empty string for submission and tell whether the app's own process is out of the foreground.
 */
package com.lorvotor.avatar.cute.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 广告相关的共享状态：开关、时间、设备信息
 */
public class GoogleAdMobleAdsUtils {
    //服务器配置的广告开关
    public static boolean mNeedShowNative = true;
    /**
     * All switches start on; the tests show that a config answer clears them by bit: native 8,
     * rewarded 4, interstitial 2, banner 1.
     */
    public static boolean mNeedShowReward = true;
    public static boolean mNeedShowInterstitial = true;
    public static boolean mNeedShowBanner = true;

    //广告内容级别：G、PG、T、MA
    public static String mMaxAdContentRating = "G";
    //请求非个性化广告
    public static boolean mNPA = false;

    //广告时间与次数
    public static long mShowAds = 0;
    /**
     * The tests set these from System.currentTimeMillis(), so they are milliseconds since the
     * epoch, with 0 meaning none yet.
     */
    public static long mClickedAdsTime = 0;
    public static long mInterstitialLoadedAdsTime = 0;
    public static long mQPClickedAdsTime = 0;
    public static long mBannerClickedAdsTime = 0;
    public static boolean mOpenAdsFlag = false;
    public static int mDislayInterstitialNum = 0;
    public static int mDislayBannerNum = 0;
    public static int mSwitchInterstitialNum = 0;
    public static int mSwitchActNum = 0;

    //设备信息
    public static String mDEVICE_ID_AdvertisingId;
    public static String mDEVICE_ID_AndroidId;
    public static String mLANGUAGE_Language;
    public static int mWIDTH_Width = 0;
    public static int mHEIGHT_Height = 0;
    public static int mSDK_INIT_sdk_init = 0;
    public static String mMODEL_Model;
    public static String mBRAND_Brand;
    public static String mOS_NAME;
    public static String mPG_NAME_PackgeName;

    //提交到服务器的字符串：null 变为空串
    public static String processServerString(Context context, String s) {
        return s == null ? "" : s;
    }

    //应用是否在后台
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The process is matched by package name, and any importance other than foreground
                // counts as background.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null process list, or no entry for this app, counts as foreground.
        return false;
    }
}
