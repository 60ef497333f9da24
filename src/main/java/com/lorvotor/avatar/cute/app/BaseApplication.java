/*
 * Sets up process-wide services at startup. It stores itself in a static field and reads the
 * advertising ID on a background thread, then posts it with the package name to an ads
 * configuration endpoint; the reply can switch off native, reward, interstitial or banner ads
 * through flags in GoogleAdMobleAdsUtils. It also starts density scaling, the LitePal database,
 * the image loader, the image selector and the crash handler, and passes memory warnings on to
 * ImageLoader.
 */
package com.lorvotor.avatar.cute.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hss01248.glideloader.GlideLoader;
import com.hss01248.image.ImageLoader;
import com.hss01248.image.interfaces.ILoader;
import com.lorvotor.avatar.cute.utils.AdvertisingIdClient;
import com.lorvotor.avatar.cute.utils.GoogleAdMobleAdsUtils;
import com.lorvotor.avatar.cute.utils.L;
import com.yuyh.library.imgsel.ISNav;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.litepal.LitePal;

public class BaseApplication extends MultiDexApplication {
    public static final int EnableCilckTime = 300;
    public static final String TAG = "BaseApplication";
    public static final Boolean isDec = true;
    /**
     * Passed to ImageLoader.init in initImageSelector; a subclass must set it before onCreate runs
     * for another value to take effect.
     */
    protected int cacheSizeInM = 16;
    private ILoader iLoader;
    /**
     * Null until onCreate runs, then holds this one application instance.
     */
    public static BaseApplication context;
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getAppContext already works for the background task and the
        // initializers started below.
        context = this;

        //获取广告ID
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the ID lookup or the request setup throws, the exception is printed and
                    // the ad flags keep the values they already had.
                    String advertisingID = AdvertisingIdClient.getGoogleAdId(getApplicationContext());
                    GoogleAdMobleAdsUtils.mDEVICE_ID_AdvertisingId = advertisingID;

                    //取得广告配置
                    getAdsConfigInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //初始化屏幕适配，以1080px宽度为基准
        DensityHelper density = new DensityHelper(this, 1080.0F);
        density.activate();

        LitePal.initialize(this);//数据库必须配置，否则不能存储
        initImageSelector();
        initCrashHandler();
    }

    //用正则判断字符串是否只包含数字
    public boolean isNumeric(String str){
        // The pattern allows zero or more digits, so an empty string returns true and any sign,
        // space or decimal point returns false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    public String processServerString(String s)
    {
        return GoogleAdMobleAdsUtils.processServerString(getApplicationContext(), s);
    }

    /**
     * Only the text after the last "AdsStatus:" is read, trimmed, and it must be all digits. Each
     * set bit turns one kind of ad off, and clear bits leave a flag untouched, so nothing is
     * switched back on here. For example, "AdsStatus: 5" gives 5 = 0x04 | 0x01, which disables
     * reward and banner ads while native and interstitial stay as they were.
     */
    private void processAdsConfig(String str)
    {
        if (!TextUtils.isEmpty(str))
        {
            String keyString = "AdsStatus:";
            int ValueCur=0;

            int indexValue= str.lastIndexOf(keyString);
            int length=keyString.length();

            if (indexValue >= 0)
            {
                ValueCur=indexValue + length;
                if (ValueCur>=str.length())
                {
                    //末尾
                    return;
                }

                String str2= str.substring(ValueCur).trim();
                if (isNumeric(str2))
                {
                    int value;
                    try
                    {
                        value=Integer.parseInt(str2);
                    }
                    catch (NumberFormatException e)
                    {
                        // No digits after the key, or more than an int holds: no status.
                        return;
                    }

                    if ((value & 0x08) > 0)
                    {
                        GoogleAdMobleAdsUtils.mNeedShowNative=false;
                    }

                    if ((value & 0x04) > 0)
                    {
                        GoogleAdMobleAdsUtils.mNeedShowReward=false;
                    }

                    if ((value & 0x02) > 0)
                    {
                        GoogleAdMobleAdsUtils.mNeedShowInterstitial=false;
                    }

                    if ((value & 0x01) > 0)
                    {
                        GoogleAdMobleAdsUtils.mNeedShowBanner=false;
                    }
                }
            }
            return;
        }
    }


    /**
     * Each form field goes through processServerString. The post is asynchronous: the reply goes
     * to processAdsConfig, and request errors are ignored, so the flags stay unchanged. The lock
     * covers only building and queueing the request, not handling the reply.
     */
    public void getAdsConfigInfo()
    {

        synchronized (this)
        {
            Map<String, String> paramsMap = new HashMap<>();

            // Falls back to the Android ID when the advertising ID is null or empty.
            if (TextUtils.isEmpty(GoogleAdMobleAdsUtils.mDEVICE_ID_AdvertisingId)) {
				paramsMap.put("DEVICE_ID", processServerString(""+GoogleAdMobleAdsUtils.mDEVICE_ID_AndroidId));
            } else {
				paramsMap.put("DEVICE_ID", processServerString(""+GoogleAdMobleAdsUtils.mDEVICE_ID_AdvertisingId));
			}
			paramsMap.put("OS_NAME", processServerString(GoogleAdMobleAdsUtils.mOS_NAME));
            paramsMap.put("PG_NAME", processServerString(""+GoogleAdMobleAdsUtils.mPG_NAME_PackgeName));

            OkHttpUtils
                    .post()
                    .params(paramsMap)
                    .url("https://config.example/app/AdsConfig.php")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String str, int id) {

                            processAdsConfig(str);
                        }
                    });
        }
    }

    private void initImageSelector() {
        // Kept so getILoader can return the same loader; that getter returns null before onCreate
        // reaches this point.
        iLoader = new GlideLoader();
        ImageLoader.init(this, cacheSizeInM, iLoader);
        // The image selector loads its thumbnails directly through Glide, not through the
        // ImageLoader set up above.
        ISNav.getInstance().init(new com.yuyh.library.imgsel.common.ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
    }

    public ILoader getILoader() {
        return iLoader;
    }

    @Override
    public void onTerminate() {
        L.e(TAG, "onTerminate");
        super.onTerminate();
    }


    @Override
    public void onLowMemory() {
        L.e(TAG, "onLowMemory");
        super.onLowMemory();
        ImageLoader.clearAllMemoryCaches();
    }

    @Override
    public void onTrimMemory(int level) {
        L.e(TAG, "onTrimMemory");
        super.onTrimMemory(level);
        ImageLoader.trimMemory(level);
    }

    public static BaseApplication getAppContext() {
        return context;
    }

    private void initCrashHandler() {
        CrashHandler.getInstance().init(this);
    }
}
