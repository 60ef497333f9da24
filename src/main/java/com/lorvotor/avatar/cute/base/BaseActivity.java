/*
 * Base activity that screens extend to get interstitial and banner ads, ad-event reporting,
 * device-info collection, view lookup helpers and navigation shortcuts. loadInterstitial creates
 * an ad whose listener stamps event times and reports each event through callServerAds.
 * callServerAds builds a parameter map and passes it to submitAdsInfo, which adds device fields
 * and POSTs everything over HTTP. showInterstitial stores a pending intent, request code and
 * listener, then either shows a loaded ad or calls execSameAction at once; execSameAction also
 * runs from onAdClosed and starts the pending intent unless the activity is in the background.
 * Shared counters, click and show times and device data live as statics in GoogleAdMobleAdsUtils;
 * onResume fills the device data through initGetDeviceInfo. onCreate prepares storage folders and
 * asset config and registers a Home-key receiver, which onDestroy unregisters.
 */
package com.lorvotor.avatar.cute.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorvotor.avatar.cute.R;
import com.lorvotor.avatar.cute.app.BaseApplication;
import com.lorvotor.avatar.cute.app.DensityHelper;
import com.lorvotor.avatar.cute.interfaces.MyActLoadingListener;
import com.lorvotor.avatar.cute.interfaces.MyAdListener;
import com.lorvotor.avatar.cute.utils.AssetUtils;
import com.lorvotor.avatar.cute.utils.GoogleAdMobleAdsUtils;
import com.lorvotor.avatar.cute.utils.L;
import com.lorvotor.avatar.cute.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 基础Activity
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Replaced by a new object on every loadInterstitial call; showInterstitial shows it only once
     * it reports loaded, and onDestroy drops the reference.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Banner view found by loadBinnerAd; destroyed and cleared in onDestroy.
     */
    private AdView adView;

    /**
     * Optional hook for subclasses: told onShowLoading when an interstitial is shown and
     * onHiddenLoading when execSameAction runs.
     */
    protected MyActLoadingListener mActLoadingListener = null;

    /**
     * Pending state written by showInterstitial and consumed by execSameAction; requestCodes -8888
     * is the marker for plain startActivity, any other value is passed to startActivityForResult.
     */
    private MyAdListener mAdListener;
    private Intent intents;
    private int requestCodes = -8888;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private HomeWatcherReceiver mHomeWatcherReceiver = null;

    /**
     * Built in onCreate with the icon folder path.
     */
    protected AssetUtils assetUtils;
    /**
     * Opened with a null name in onCreate and again in initContent.
     */
    protected SharedPreferences sp;
    //包信息
    Context appContext = BaseApplication.context;
    // PackageManager类提供了有关应用包的各种功能，您可以向其请求信息。您不能直接实例化 PackageManager；而要通过 getPackageManager() 获取它的一个实例。
    PackageManager packageManager = appContext.getPackageManager();
    // 当前应用程序的包名
    String packageName = appContext.getPackageName();

    /**
     * After onCreate, rootPath is the files directory plus "/myFace" and iconPath is the files
     * directory plus "/icon".
     */
    private String rootPath;
    private String iconPath;

    public long mActCreateTime = 0;
    /**
     * Millisecond clock values for ad events; 0 means not recorded since the last load. Banner and
     * interstitial times are set by listeners in this class, and callServerAds sends the group
     * matching its flag as decimal text.
     */
    public long mBannerShowAdsTime = 0;
    public long mBannerClickedAdsTime = 0;
    public long mBannerLoadedTime = 0;
    public long mQPLoadedTime = 0;
    public long mQPShowAdsTime = 0;
    public long mQPClickedAdsTime = 0;
    public long mQPClosedAdsTime = 0;
    public long mRewardedLoadedTime = 0;
    public long mRewardedOpenedAdsTime = 0;
    public long mRewardedGetRewardedTime = 0;
    public long mRewardedStartedShowAdsTime = 0;
    public long mRewardedCompletedShowAdstime = 0;
    public long mRewardedClickedAdsTime = 0;
    public long mRewardedClosedAdsTime = 0;
    public long mNativeLoadedTime = 0;
    public long mNativeShowAdsTime = 0;
    public long mNativeClickedAdsTime = 0;
    public long mNativeClosedAdsTime = 0;
    /**
     * Passed as adFlag to callServerAds to pick which time fields are reported; any other value,
     * such as mNoAds, sends empty strings.
     */
    public static final int mBannerFlag = 1;
    public static final int mQPFlag = 2;
    public static final int mRewardedFlag = 3;
    public static final int mNativeFlag = 4;
    public static final int mNoAds = 0;
    /**
     * Sent as OP_ACT in every ad report, so a subclass can overwrite it to label its own reports.
     */
    public String mSonActivityName = "BaseActivity";     //子类的Activity
    /**
     * When true, showInterstitial treats every call as due and skips the interval checks.
     */
    public static final Boolean isTest = false;

    //start 根据广告位ID生成InterstitialAd
    private InterstitialAd newInterstitialAd(Context context, AdListener adListener) {
        // The unit id comes from a string resource, and the listener is attached before any load
        // so all load and display events reach it.
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(adListener);
        return interstitialAd;
    }
    //end 根据广告位ID生成InterstitialAd

    //start 展示Interstitial广告
    public void showInterstitial(Activity activity, Intent intents) {
        // Resets to the marker so this overload navigates with plain startActivity.
        requestCodes = -8888;
        // 展示插页式广告
        showInterstitial(activity, intents, requestCodes);
    }

    public void showInterstitial(Activity activity, Intent intents, int requestCodes) {
        showInterstitial(activity, intents, requestCodes, null);
    }

    public void showInterstitial(Activity activity, Intent intents, int requestCodes, MyAdListener adListener) {
        // Default intervals are 1.3 minutes between shows and 2.1 minutes for the click rule.
        showInterstitial(activity, intents, requestCodes, 1.3d, 2.1d, adListener);
    }

    public void showInterstitial(Activity activity, Intent intents, int requestCodes, double setShowAdsMinuteInterval, double setClikedAdsMinuteInterval, MyAdListener adListener) {
        // Stored before any early return because execSameAction reads them, either right away or
        // later from onAdClosed; a background return leaves them pending until the next call
        // overwrites them.
        this.intents = intents;
        this.requestCodes=requestCodes;
        this.mAdListener=adListener;
        double mShowAdsMinuteInterval = 0;
        // Values under 1 minute fall back to 1.3 for showing and 2.0 for clicking, so passing 0.5
        // yields 1.3 and 0.9 yields 2.0.
        if (setShowAdsMinuteInterval < 1) {
            mShowAdsMinuteInterval = 1.3d;
        }else{
            mShowAdsMinuteInterval = setShowAdsMinuteInterval;
        }
        double mClikedAdsMinuteInterval = 0;
        if (setClikedAdsMinuteInterval < 1) {
            mClikedAdsMinuteInterval = 2d;
        }else{
            mClikedAdsMinuteInterval=setClikedAdsMinuteInterval;
        }
        //start 距上次展示和上次点击都超过间隔时间才展示广告；有回调时展示间隔取点击间隔，点击后的间隔为点击间隔的两倍
        boolean mIsDisplay = false;
        // With the defaults, the show gap must exceed 78,000 ms and the click gap 252,000 ms (2 ×
        // 2.1 × 60,000); with a listener the show gap must also exceed 126,000 ms. Example: last
        // shown 100 s ago and last click 300 s ago displays with no listener (100 > 78, 300 > 252)
        // but not with one (100 < 126).
        if ((System.currentTimeMillis() - GoogleAdMobleAdsUtils.mShowAds) > (mShowAdsMinuteInterval*60*1000d)
                && (null == adListener || (System.currentTimeMillis() - GoogleAdMobleAdsUtils.mShowAds) > (mClikedAdsMinuteInterval*60*1000d))
                && (System.currentTimeMillis() - GoogleAdMobleAdsUtils.mClickedAdsTime) > (mClikedAdsMinuteInterval * 2 * 60 * 1000d)) {
            mIsDisplay = true;
        }
        //end 距上次展示和上次点击都超过间隔时间才展示广告

        // start debug
        mIsDisplay = isTest?true:mIsDisplay;
        //end debug

        if (GoogleAdMobleAdsUtils.isBackground(activity)) { //判断是否在前台
            // Returns without navigating; the pending intent stays stored.
            return;
        }

        // When the ad is not due, the pending navigation happens immediately.
        if (!mIsDisplay) {
            execSameAction(activity);
            return;
        }

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            if (GoogleAdMobleAdsUtils.isBackground(activity)) {
                return;
            }
            // The pending navigation is deferred; when the ad was loaded through
            // loadInterstitial(Activity, Intent), its onAdClosed calls execSameAction.
            mInterstitialAd.show();
            if (mActLoadingListener != null) {
                mActLoadingListener.onShowLoading();
            }
        } else {
            // No loaded ad, so navigation proceeds without one.
            execSameAction(activity);
        }
    }

    public void loadInterstitial(final Activity activity) {
        // execSameAction reads the intent stored by showInterstitial, not the intent given to the
        // loader.
        loadInterstitial(activity, (Intent) null);
    }

    public void loadInterstitial(Context activity, AdListener adListener) {
        // Default request agent text.
        loadInterstitial(activity, adListener, "android_studio:ad_template");
    }

    public void loadInterstitial(Context activity, AdListener adListener, String MyRequestContent) {
        // Each call creates a new ad object, so a loaded but unshown ad is dropped and must load
        // again.
        mInterstitialAd = newInterstitialAd(activity, adListener);

        // Extras carry the shared content rating and, when mNPA is set, the non-personalised flag;
        // loadBinnerAd builds the same extras.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", GoogleAdMobleAdsUtils.mMaxAdContentRating); // 设置广告内容级别标签（如 General、PG、T 或 MA）选项：G、PG、T、MA
        if (GoogleAdMobleAdsUtils.mNPA) {
            extras.putString("npa", "1"); // 请求非个性化广告
        }

        //测试设备
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("2CBC1ACA1726E8891412E1493653B6FC")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .setRequestAgent(MyRequestContent)
                .build();

        // loadAd is asynchronous; its outcome arrives through the listener attached in
        // newInterstitialAd.
        if (!mInterstitialAd.isLoading()) {
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public void loadInterstitial(final Activity activity, final Class activityClass) {
        // Builds an explicit intent for the target class.
        loadInterstitial(activity, new Intent(activity, activityClass));
    }

    public void loadInterstitial(final Activity activity, final Intent intents) {
        // Listener that stamps event times into the fields above and the shared statics, then
        // reports each event.
        loadInterstitial(activity, new AdListener() {
            @Override
            public void onAdLoaded() {
                // A fresh load sets show, click and close to 0 so this ad's reports do not carry
                // times from the previous one.
                mQPLoadedTime = System.currentTimeMillis();
                mQPShowAdsTime = 0;
                mQPClickedAdsTime = 0;
                mQPClosedAdsTime = 0;
                GoogleAdMobleAdsUtils.mInterstitialLoadedAdsTime = mQPLoadedTime;
                // Reports through callServerAds, which reads the times just set.
                callServerAds(mQPFlag, "AdsInterstitial_onAdLoaded", "");
            }

            @Override
            public void onAdOpened() {
                // This open time is the mShowAds value that the interval check in
                // showInterstitial measures against.
                GoogleAdMobleAdsUtils.mShowAds = System.currentTimeMillis();
                // Marks an ad as on screen; onAdLeftApplication records the shared click time only
                // while this is set.
                GoogleAdMobleAdsUtils.mOpenAdsFlag = true;      //已经显示了广告
                mQPShowAdsTime = System.currentTimeMillis();
                // Shared display counter, reset to 0 by initGetDeviceInfo.
                GoogleAdMobleAdsUtils.mDislayInterstitialNum++;
                callServerAds(mQPFlag, "AdsInterstitial_onAdOpened", "");
            }

            @Override
            public void onAdLeftApplication() {
                if (GoogleAdMobleAdsUtils.mOpenAdsFlag) {
                    // This shared click time feeds the doubled click interval in showInterstitial.
                    GoogleAdMobleAdsUtils.mClickedAdsTime = System.currentTimeMillis();
                }
                mQPClickedAdsTime = System.currentTimeMillis();
                GoogleAdMobleAdsUtils.mQPClickedAdsTime =  mQPClickedAdsTime;
            }

            @Override
            public void onAdClosed() {
                // Stamped before the report so ADS_CLOSE_TIME includes it.
                mQPClosedAdsTime = System.currentTimeMillis();
                callServerAds(mQPFlag, "AdsInterstitial_onAdClosed", "");
                //下面是广告关闭后的执行代码
                execSameAction(activity);
                // Cleared after navigation so later clicks are not taken as clicks on this ad.
                GoogleAdMobleAdsUtils.mOpenAdsFlag = false;     //广告关闭
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
    }

    //广告关闭或不展示广告时的逻辑
    private void execSameAction(final Activity activity) {
        // In the background nothing happens, and the pending intent and listener stay stored.
        if (GoogleAdMobleAdsUtils.isBackground(activity)) { //判断是否在前台
            return;
        }
        if (mActLoadingListener != null) {
            mActLoadingListener.onHiddenLoading();
        }
        // The listener is notified once and cleared, so a second execSameAction does not notify it
        // again.
        if (mAdListener != null) {
            mAdListener.onAdClosed();
            mAdListener = null;
        }
        // After starting, the intent and request code are reset, so each stored intent starts only
        // once; for example requestCodes 5 gives startActivityForResult(intents, 5).
        if (intents != null) {
            if (requestCodes != -8888) {
                activity.startActivityForResult(intents, requestCodes);
            } else {
                activity.startActivity(intents);
            }
            intents = null;
            requestCodes = -8888;
        }
    }
    //end 展示Interstitial广告

    //start 放置Banner广告（横幅广告）开始。
    public void loadBinnerAd(final Activity activity, final int mAdViewId, String MyRequestContent) {
        // The id must name an AdView in the current layout; if findViewById returns null, the
        // setAdListener call below throws NullPointerException.
        adView = activity.findViewById(mAdViewId);

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", GoogleAdMobleAdsUtils.mMaxAdContentRating); // 设置广告内容级别标签（如 General、PG、T 或 MA）选项：G、PG、T、MA
        if (GoogleAdMobleAdsUtils.mNPA) {
            extras.putString("npa", "1"); // 请求非个性化广告
        }

        //测试设备
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("2CBC1ACA1726E8891412E1493653B6FC")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .setRequestAgent(MyRequestContent)
                .build();
        // The listener stamps banner times and reports the load, open and leave-application
        // events.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A new load clears the show and click times of the previous banner before its
                // report.
                mBannerShowAdsTime = 0;
                mBannerClickedAdsTime = 0;
                mBannerLoadedTime = System.currentTimeMillis();
                callServerAds(mBannerFlag, "AdsBanner_onAdLoaded", "");
                // Shared banner counter, reset to 0 by initGetDeviceInfo.
                GoogleAdMobleAdsUtils.mDislayBannerNum++;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // 广告请求失败
            }

            @Override
            public void onAdOpened() {
                // 广告资源已打开
                mBannerShowAdsTime = System.currentTimeMillis();
                callServerAds(mBannerFlag, "AdsBanner_onAdOpened", "");
            }

            @Override
            public void onAdClosed() {
                // 当用户离开广告而返回应用程序时调用。
            }

            @Override
            public void onAdLeftApplication() {
                mBannerClickedAdsTime = System.currentTimeMillis();
                // Copied to the shared statics so code outside this activity can read the last
                // banner click.
                GoogleAdMobleAdsUtils.mBannerClickedAdsTime=mBannerClickedAdsTime;
                callServerAds(mBannerFlag, "AdsBanner_onAdLeftApplication", "");
            }

            @Override
            public void onAdImpression() {
                // 记录的广告展示
            }

            @Override
            public void onAdClicked() {
                // 广告被点击
            }
        });
        // Asynchronous; results arrive through the listener above.
        adView.loadAd(adRequest);
    }

    public void loadBinnerAd(final Activity activity, final int mAdViewId) {
        loadBinnerAd(activity, mAdViewId, "android_studio:ad_template");
    }

    public void loadBinnerAd(final Activity activity) {
        // Uses the layout id R.id.adView and the default request agent.
        loadBinnerAd(activity, R.id.adView, "android_studio:ad_template");
    }
    //end 放置Banner广告（横幅广告）开始。

    //start 处理提交到服务器的字符串
    public String processServerString(String MyServerString) {
        // Every reported text field passes through this shared helper before sending.
        return GoogleAdMobleAdsUtils.processServerString(this, MyServerString);
    }
    //end 处理提交到服务器的字符串

    //start 向服务器提交搜集数据
    public void submitAdsInfo(Map<String, String> paramsMap) {
        // Locks on the activity while the parameter map is built; responses and errors are ignored
        // by the empty callbacks below.
        synchronized (this) {
            //请求服务器中心
            Map<String, String> params = new HashMap<String, String>();

            // The advertising ID is preferred when it is non-empty. Otherwise the Android ID
            // captured by initGetDeviceInfo is used. Note that null + "" becomes the text "null".
            if (TextUtils.isEmpty(GoogleAdMobleAdsUtils.mDEVICE_ID_AdvertisingId)) {
                params.put("DEVICE_ID", processServerString(GoogleAdMobleAdsUtils.mDEVICE_ID_AndroidId + ""));     //设备设备ID
            } else {
                params.put("DEVICE_ID", processServerString(GoogleAdMobleAdsUtils.mDEVICE_ID_AdvertisingId + ""));     //设备设备ID
            }
            // LANGUAGE holds language, country and version code joined by underscores, for example
            // "en_US_12" or "Simplified Chinese_CN_12".
            params.put("LANGUAGE", processServerString(GoogleAdMobleAdsUtils.mLANGUAGE_Language + ""));  //语言
            // Width, height and SDK level are sent as plain decimal text, without
            // processServerString.
            params.put("WIDTH", GoogleAdMobleAdsUtils.mWIDTH_Width + "");   //宽
            params.put("HEIGHT", GoogleAdMobleAdsUtils.mHEIGHT_Height + ""); //高
            params.put("SDK_INIT", GoogleAdMobleAdsUtils.mSDK_INIT_sdk_init + ""); //Android SDK版本
            params.put("MODEL", processServerString(GoogleAdMobleAdsUtils.mMODEL_Model + ""));    //型号
            params.put("BRAND", processServerString(GoogleAdMobleAdsUtils.mBRAND_Brand + ""));   //系统定制商
            params.put("OS_NAME", processServerString(GoogleAdMobleAdsUtils.mOS_NAME));
            params.put("PG_NAME", processServerString(GoogleAdMobleAdsUtils.mPG_NAME_PackgeName + ""));
            params.put("OP_TIME", processServerString(System.currentTimeMillis() + ""));
            // Caller entries are added last, so a caller key with the same name replaces the base
            // value.
            params.putAll(paramsMap);

            OkHttpUtils
                    .post()
                    .params(params)
                    .url("https://stats.example/action.php")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                        }
                    });

        }
    }
    //end 向服务器提交搜集数据

    //start 广告的服务器调用
    public void callServerAds(int adFlag, String mActName, String mActOpeeration) {
        // Fills the common operation fields and seven timing fields, then hands the map to
        // submitAdsInfo.
        Map<String, String> mAdsParams = new HashMap<String, String>();

        // Concatenating "" turns a null name into the text "null" before processing.
        mAdsParams.put("OP_ACT", processServerString( mSonActivityName+ ""));
        mAdsParams.put("OP_NAME", processServerString( mActName+ ""));
        mAdsParams.put("OP_DETAIL", processServerString( mActOpeeration+ ""));

        // Each branch sends all seven timing keys, with empty strings for those the ad type does
        // not use, so every report has the same set of keys.
        if (adFlag == mBannerFlag) {
            mAdsParams.put("ADS_TYPE", processServerString( "Banner"+ ""));

            mAdsParams.put("ADS_LOADED_TIME", mBannerLoadedTime+ "");
            mAdsParams.put("ADS_SHOW_TIME", mBannerShowAdsTime+ "");
            mAdsParams.put("ADS_REWARDED_STARTED_TIME", ""+ "");
            mAdsParams.put("ADS_REWARDED_GET_REWARDED_TIME", ""+ "");
            mAdsParams.put("ADS_REWARDED_COMPLETED_TIME", ""+ "");
            mAdsParams.put("ADS_CLICKED_TIME", mBannerClickedAdsTime+ "");
            mAdsParams.put("ADS_CLOSE_TIME", ""+ "");
        } else if (adFlag == mQPFlag) {
            mAdsParams.put("ADS_TYPE", processServerString( "Interstitial"+ ""));

            mAdsParams.put("ADS_LOADED_TIME", mQPLoadedTime+ "");
            mAdsParams.put("ADS_SHOW_TIME", mQPShowAdsTime+ "");
            mAdsParams.put("ADS_REWARDED_STARTED_TIME", ""+ "");
            mAdsParams.put("ADS_REWARDED_GET_REWARDED_TIME", ""+ "");
            mAdsParams.put("ADS_REWARDED_COMPLETED_TIME", ""+ "");
            mAdsParams.put("ADS_CLICKED_TIME", mQPClickedAdsTime+ "");
            mAdsParams.put("ADS_CLOSE_TIME", mQPClosedAdsTime+ "");
        } else if (adFlag == mRewardedFlag) {
            mAdsParams.put("ADS_TYPE", processServerString( "Rewarded"+ ""));

            mAdsParams.put("ADS_LOADED_TIME", mRewardedLoadedTime+ "");
            mAdsParams.put("ADS_SHOW_TIME", mRewardedOpenedAdsTime+ "");
            mAdsParams.put("ADS_REWARDED_STARTED_TIME", mRewardedStartedShowAdsTime+ "");
            mAdsParams.put("ADS_REWARDED_GET_REWARDED_TIME", mRewardedGetRewardedTime+ "");
            mAdsParams.put("ADS_REWARDED_COMPLETED_TIME", mRewardedCompletedShowAdstime+ "");
            mAdsParams.put("ADS_CLICKED_TIME", mRewardedClickedAdsTime+ "");
            mAdsParams.put("ADS_CLOSE_TIME", mRewardedClosedAdsTime+ "");
        } else if (adFlag == mNativeFlag) {
            mAdsParams.put("ADS_TYPE", processServerString( "Native"+ ""));

            mAdsParams.put("ADS_LOADED_TIME", mNativeLoadedTime+ "");
            mAdsParams.put("ADS_SHOW_TIME", mNativeShowAdsTime+ "");
            mAdsParams.put("ADS_REWARDED_STARTED_TIME", ""+ "");
            mAdsParams.put("ADS_REWARDED_GET_REWARDED_TIME", ""+ "");
            mAdsParams.put("ADS_REWARDED_COMPLETED_TIME", ""+ "");
            mAdsParams.put("ADS_CLICKED_TIME", mNativeClickedAdsTime+ "");
            mAdsParams.put("ADS_CLOSE_TIME", mNativeClosedAdsTime+ "");
        } else {
            // Unknown flags, including mNoAds, send an empty ad type and empty times.
            mAdsParams.put("ADS_TYPE", ""+ "");

            mAdsParams.put("ADS_LOADED_TIME", ""+ "");
            mAdsParams.put("ADS_SHOW_TIME", ""+ "");
            mAdsParams.put("ADS_REWARDED_STARTED_TIME", ""+ "");
            mAdsParams.put("ADS_REWARDED_GET_REWARDED_TIME", ""+ "");
            mAdsParams.put("ADS_REWARDED_COMPLETED_TIME", ""+ "");
            mAdsParams.put("ADS_CLICKED_TIME", ""+ "");
            mAdsParams.put("ADS_CLOSE_TIME", ""+ "");
        }
        submitAdsInfo(mAdsParams);
    }
    //end 广告的服务器调用

    //start 系统方法的调用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up storage, the asset helper, preferences and the Home receiver in that order.
        super.onCreate(savedInstanceState);
        // iconPath is derived before rootPath is reassigned; swapping these lines would place the
        // icon folder under myFace. With files directory D, the results are D/icon and D/myFace.
        rootPath = Utils.getFilesDirPath(getApplicationContext());
        iconPath = rootPath + "/icon";
        rootPath = rootPath + "/myFace";
        File rootFolder = new File(rootPath);
        // Only the myFace folder is created here; mkdirs also creates missing parents and its
        // result is ignored.
        if (!rootFolder.exists()) {
            rootFolder.mkdirs();
        }
        assetUtils = new AssetUtils(getApplicationContext(), iconPath);

        sp = getSharedPreferences((String) null, MODE_PRIVATE);
        //如果配置信息不为空就不进行初始化
        if (AssetUtils.getImgInfos() == null || AssetUtils.getImgInfos().isEmpty()) {
            // Density setup and config loading run only while the shared image info is null or
            // empty, so later activities reuse what an earlier one loaded.
            DensityHelper densityHelper = new DensityHelper(getApplication(), 1080f);
            densityHelper.activate();
            initContent();
        }
        // A receiver is registered for each created activity and removed in its onDestroy.
        registerReceiver();
    }

    private void registerReceiver() {
        //注册广播接收者
        mHomeWatcherReceiver = new HomeWatcherReceiver();
        // Home presses arrive as a close-system-dialogs broadcast; HomeWatcherReceiver checks the
        // reason extra.
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeWatcherReceiver, homeFilter);
    }

    //重写系统方法，按下Home键时关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts the Home key code and finishes the activity; other keys go to the default
        // handling.
        switch (keyCode) {
            // The Home key finishes the activity here and consumes the event.
            case KeyEvent.KEYCODE_HOME: //home键
                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听Home键，按下时关闭页面
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        /**
         * Broadcast extra key and the reason value sent for a Home press.
         */
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only a "homekey" reason finishes the activity; other reasons for closing system
            // dialogs are ignored.
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    finish();
                }
            }
        }
    }

    /**
     * 申请权限获取返回
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission helper sees the result before the platform handling.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any of width, height or SDK level still 0 triggers a full re-collection, which also
        // resets the shared counters.
        if (GoogleAdMobleAdsUtils.mWIDTH_Width == 0
                || GoogleAdMobleAdsUtils.mHEIGHT_Height == 0
                || GoogleAdMobleAdsUtils.mSDK_INIT_sdk_init == 0) {
            //进入获取手机基本信息
            initGetDeviceInfo();
        }
        // Retries the config load if it is still empty, for example after the load in onCreate
        // threw.
        if (AssetUtils.getImgInfos() == null || AssetUtils.getImgInfos().isEmpty()) {
            initContent();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }

        if (adView != null) {
            // The banner is destroyed before its reference is cleared.
            adView.destroy();
            adView = null;
        }

        if (null != mHomeWatcherReceiver) {
            // Unregistering is wrapped so a failure prints its stack trace and onDestroy still
            // completes.
            try {
                unregisterReceiver(mHomeWatcherReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    //end 系统方法的调用

    /**
     * 控件查找简单实现
     *
     * @param id
     * @param <T>
     * @return
     */
    protected <T extends View> T $(int id) {
        // The type is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment.
        return findViewById(id);
    }

    protected <T extends View> T $(int id, int resId) {
        // Only TextView and its subclasses get the resource text; other views are returned
        // unchanged.
        View view = $(id);
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setText(getText(resId));
        }
        return (T) view;
    }

    protected <T extends View> T $(int id, String text) {
        View view = $(id);
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setText(text);
        }
        return (T) view;
    }

    protected <T extends View> T $(int id, Boolean clickable) {
        View view = $(id);
        // Listener wiring needs clickable true and this activity to implement
        // View.OnClickListener; a null Boolean throws on unboxing, and a missing view throws on
        // setOnClickListener.
        if (clickable && this instanceof View.OnClickListener) {
            view.setOnClickListener((View.OnClickListener) this);
        }
        return (T) view;
    }

    protected <T extends View> T $(int id, Fragment fragment) {
        // Searches the fragment's root view, which is null before the fragment creates its view,
        // so the call then throws.
        return fragment.getView().findViewById(id);
    }


    /**
     * startActivity 封装类
     *
     * @param context
     * @param intent
     */
    public static void startActivityIntentSafe(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // Only activities matching the default category count; with no match the intent is
        // silently not started.
        List<ResolveInfo> resolveInfo = pm.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isIntentSafe = resolveInfo.size() > 0;

        if (isIntentSafe) {
            context.startActivity(intent);
        }
    }

    /**
     * startActivityForResult 封装类
     *
     * @param activity     目标页面
     * @param cls          intent对象
     * @param extra        额外参数
     * @param requestCodeX 序列号
     */
    public static void toNextActivityForResult(Activity activity, Class<?> cls, String[][] extra, int requestCodeX) {
        Intent intent = new Intent(activity, cls);
        // Each inner array gives key at index 0 and value at index 1; a shorter array throws
        // ArrayIndexOutOfBoundsException and a null extra throws NullPointerException.
        for (String[] s : extra) {
            intent.putExtra(s[0], s[1]);
        }
        activity.startActivityForResult(intent, requestCodeX);
    }

    /**
     * startActivityForResult 封装类
     *
     * @param activity     目标页面
     * @param cls          intent对象
     * @param requestCodeX 序列号
     */
    public static void toNextActivityForResult(Activity activity, Class<?> cls, int requestCodeX) {
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, requestCodeX);
    }

    /**
     * startActivity 封装类
     *
     * @param context
     * @param target
     */
    public static void toNextActivity(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        context.startActivity(intent);
    }

    /**
     * startActivity intent对象
     *
     * @param context
     * @param target
     * @param extra
     */
    public static void toNextActivity(Context context, Class<?> target, String[][] extra) {
        Intent intent = new Intent(context, target);
        for (String[] s : extra) {
            intent.putExtra(s[0], s[1]);
        }
        context.startActivity(intent);
    }

    /**
     * startActivity 封装类
     *
     * @param context
     * @param target
     * @param extra
     * @param startData
     */
    public static void toNextActivity(Context context, Class<?> target, String[][] extra, Bundle startData) {
        Intent intent = new Intent(context, target);
        // The optional Bundle travels under the extra key "data".
        if (startData != null) intent.putExtra("data", startData);
        for (String[] s : extra) {
            intent.putExtra(s[0], s[1]);
        }
        context.startActivity(intent);
    }

    /**
     * finish 封装类
     *
     * @param activity 目标页面
     */
    public static void finish(Activity activity) {
        activity.finish();
    }

    /**
     * finish 封装类
     *
     * @param activity  目标页面
     * @param resultInt 返回码
     */
    public static void finish(Activity activity, int resultInt) {
        // The result code is set before finish so the caller's onActivityResult receives it.
        activity.setResult(resultInt);
        activity.finish();
    }

    /**
     * finish 封装类
     *
     * @param activity  目标页面
     * @param intent    intent对象
     * @param resultInt 返回码
     */
    public static void finish(Activity activity, Intent intent, int resultInt) {
        activity.setResult(resultInt, intent);
        activity.finish();
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        // Returns false for a null window or when any reflective step throws, so a false result
        // means the vendor fields were not found.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field and the value from the window's params; for
                // example value 0b100 with bit 0b010 becomes 0b110 when dark and 0b100 when light.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }

    /**
     * 设置状态栏深色浅色切换
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Looks up a vendor class by name; setExtraFlags takes the flag values and a mask,
                // so passing 0 with the mask clears the dark bit.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;

            } catch (Exception ignored) {

            }
        }
        return result;
    }

    /**
     * 设置手机状态栏为透明
     *
     * @param mActivity
     */
    public static void initSystemBar(Activity mActivity) {
        // The translucent status flag exists only from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(mActivity, true);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity mActivity, boolean on) {
        Window win = mActivity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent status bit and leaves the other window flags
            // intact.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void initContent() {
        // Reopens preferences and loads the image config into shared static storage.
        sp = getSharedPreferences((String) null, MODE_PRIVATE);
        //初始化普通按钮资源文件
        initImgInfoMap();
    }

    public void initImgInfoMap() {
        try {
            long start1 = System.currentTimeMillis();
            // Parses the asset config1.txt into the shared map; on failure the stack trace is
            // printed and the map stays as it was, so onResume retries.
            AssetUtils.setImgInfoMap(assetUtils.getArrayMapFromAssets(this, "config1.txt"));
            L.e("getData", "Node:config1.txt");
            long end1 = System.currentTimeMillis();
            // Prints the load time in milliseconds.
            System.out.println(end1 - start1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initGetDeviceInfo(){
        //start 初始状态数据的处理
        GoogleAdMobleAdsUtils.mDislayInterstitialNum = 0;
        GoogleAdMobleAdsUtils.mDislayBannerNum = 0;
        GoogleAdMobleAdsUtils.mSwitchInterstitialNum = 0;
        GoogleAdMobleAdsUtils.mSwitchActNum = 0;
        //end 初始状态数据的处理

        GoogleAdMobleAdsUtils.mDEVICE_ID_AndroidId = AndroidId();
        GoogleAdMobleAdsUtils.mLANGUAGE_Language = Language() + "_" + Country() + "_" + VersionCode();
        GoogleAdMobleAdsUtils.mWIDTH_Width = Width();
        GoogleAdMobleAdsUtils.mHEIGHT_Height = Height();
        GoogleAdMobleAdsUtils.mSDK_INIT_sdk_init = sdk_init();
        GoogleAdMobleAdsUtils.mMODEL_Model = Model();
        GoogleAdMobleAdsUtils.mBRAND_Brand = Brand();
        GoogleAdMobleAdsUtils.mOS_NAME = "Android";
        GoogleAdMobleAdsUtils.mPG_NAME_PackgeName = PackgeName();
    }

    //获取手机基本信息
    // 获取设备ID
    public String AndroidId() {
        // Reads the secure settings ANDROID_ID through the application context.
        return Settings.Secure.getString(appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    // 获取当前应用程序的权限
    public String[] AppPremission() {
        // Stays null when the package lookup fails.
        String[] premissionString = null;
        try {
            PackageInfo packinfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            premissionString = packinfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return premissionString;
    }

    // 获取应用程序的图标
    public Drawable AppIcon() {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 0);

            // Returns null when the package lookup fails.
            return applicationInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取程序的名字
    public String AppName() {
        try {

            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
            return ai.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to "No Search" when the package lookup fails.
        return "No Search";
    }

    // 获取程序的当前版本号
    public int VersionCode() {
        // 当前版本的版本号
        int versionCODE = 0;
        // 获取软件版本号，对应AndroidManifest.xml下android:versionCode

        try {
            // 当前版本的版本号
            versionCODE = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the version code stays 0.
            e.printStackTrace();
        }
        return versionCODE;
    }

    // 获取程序的当前版本名
    public String VersionName() {
        // 当前应用的版本名称
        String versionNAME = "unknow";

        try {
            // 当前应用的版本名称
            versionNAME = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the name stays "unknow".
            e.printStackTrace();
        }
        return versionNAME;
    }

    // 获取程序的包名
    public String PackgeName() {
        // 当前应用的包名
        String packgeNAME = "unknow";

        try {
            // 当前应用的包名
            packgeNAME = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).packageName;

        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the name stays "unknow".
            e.printStackTrace();
        }
        return packgeNAME;
    }

    // 获得系统的品牌
    public String Brand() {
        return Build.BRAND;
    }

    // 获得系统内部型号
    public String Model() {
        return Build.MODEL;
    }

    // 获得手机国家名
    public String Country() {
        return appContext.getResources().getConfiguration().locale.getCountry();
    }

    // 获得手机语言
    public String Language() {
        // Chinese is split by country: zh with CN gives "Simplified Chinese", zh with any other
        // country gives "Traditional Chinese", and other languages return their code, such as
        // "en".
        String Country = appContext.getResources().getConfiguration().locale.getCountry();
        String Language = appContext.getResources().getConfiguration().locale.getLanguage();
        String languageName = Language;
        if (Language.equals("zh")) {
            if (Country.equals("CN")) {
                languageName = "Simplified Chinese";
            } else languageName = "Traditional Chinese";
        }
        return languageName;
    }


    // 获取手机像素高度
    public int Height() {
        // Pixel height from the application's display metrics, reported as HEIGHT.
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    // 获取手机像素宽度
    public int Width() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    // 获取手机SDK版本号
    public int sdk_init() {
        // API level of the running device, reported as SDK_INIT.
        return Build.VERSION.SDK_INT;
    }
}
