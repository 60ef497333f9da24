/*
 * Tests the shared activity behaviour through MainActivity under Robolectric, with AdServers
 * answering 0 so that no ad switch is cleared. The tests cover start-up configuration loading,
 * device info and banner reports, the rules for showing an interstitial and starting the next
 * intent, and the fields of ad reports. They also cover home-key finishing, the permission helper,
 * the settings tips dialog, view and navigation helpers, and language and manifest details.
 * awaitReport finds reports in AdServers by OP_NAME.
 */
package com.lorvotor.avatar.cute.base;

import android.Manifest;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvotor.avatar.cute.R;
import com.lorvotor.avatar.cute.interfaces.MyActLoadingListener;
import com.lorvotor.avatar.cute.ui.activity.MainActivity;
import com.lorvotor.avatar.cute.ui.fragment.ImageViewFragment;
import com.lorvotor.avatar.cute.utils.AssetUtils;
import com.lorvotor.avatar.cute.utils.GoogleAdMobleAdsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import hosts.AdServers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private AdServers mServers;
    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // Answer 0 leaves every ad switch on.
        mServers = new AdServers(0);
        // Static state is reset before the activity is built, so the checks see only values
        // written by this activity's own start-up.
        AssetUtils.setImgInfoMap(null);
        GoogleAdMobleAdsUtils.mWIDTH_Width = 0;
        GoogleAdMobleAdsUtils.mShowAds = 0;
        GoogleAdMobleAdsUtils.mClickedAdsTime = 0;
        // setup() drives the activity through to resume, which loads the configuration and starts
        // the banner.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        mServers.shutdown();
    }

    private Map<String, String> awaitReport(final String name) throws Exception {
        // The one-element array lets the lambda store its match, and the raw Map array avoids
        // generic array creation.
        final Map<String, String>[] found = new Map[1];
        AdServers.idleUntil(() -> {
            for (Map<String, String> report : mServers.reports) {
                // Later matches overwrite earlier ones, so the last report with that name is
                // returned; after 10 seconds with no match the result is null.
                if (name.equals(report.get("OP_NAME"))) {
                    found[0] = report;
                }
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    @Test
    public void mainScreenLoadsConfigDeviceInfoAndBanner() throws Exception {
        String files = mActivity.getFilesDir().getAbsolutePath();

        // Start-up creates a myFace folder under the private files directory.
        assertTrue(new File(files, "myFace").isDirectory());
        assertEquals(4, AssetUtils.getImgInfos().get("faces").size());
        String icon = AssetUtils.getImgInfos().get("backgrounds").get(0).getIcon();
        // The icon given as an asset path now points to its copy under files/icon.
        assertEquals(new File(files, "icon/bg1.png").getAbsolutePath(), icon);
        assertTrue(new File(icon).isFile());
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        // The recorded width is the screen width in pixels.
        assertEquals(metrics.widthPixels, GoogleAdMobleAdsUtils.mWIDTH_Width);
        // DensityHelper: 1080 design units span the width
        assertEquals(metrics.widthPixels / 1080f, metrics.density, 0.0001f);
        assertEquals("com.lorvotor.avatar.cute", GoogleAdMobleAdsUtils.mPG_NAME_PackgeName);
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment instanceof ImageViewFragment);

        // The banner load is reported asynchronously, so it is awaited; OP_ACT comes from
        // mSonActivityName.
        Map<String, String> report = awaitReport("AdsBanner_onAdLoaded");
        assertNotNull(report);
        assertEquals("MainActivity", report.get("OP_ACT"));
        assertEquals("Banner", report.get("ADS_TYPE"));
    }

    @Test
    public void interstitialShowsAndStartsTheIntentAfterItCloses() throws Exception {
        final List<String> events = new ArrayList<>();
        // Records when the loading indicator is shown and hidden around the ad.
        mActivity.mActLoadingListener = new MyActLoadingListener() {
            @Override
            public void onShowLoading() {
                events.add("show");
            }

            @Override
            public void onHiddenLoading() {
                events.add("hide");
            }
        };
        mActivity.loadInterstitial(mActivity);
        // Lets the interstitial finish loading on the main looper before it is shown.
        shadowOf(getMainLooper()).idle();

        Intent next = new Intent("next");
        mActivity.showInterstitial(mActivity, next, 7, () -> events.add("closed"));
        // Nothing is started until the ad closes.
        assertNull(shadowOf(mActivity).peekNextStartedActivity());
        shadowOf(getMainLooper()).idle();

        // The expected order is indicator shown, indicator hidden, then the close callback.
        assertEquals(Arrays.asList("show", "hide", "closed"), events);
        // Once the ad closes, the next intent is started for a result with request code 7.
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        assertSame(next, started.intent);
        assertEquals(7, started.requestCode);
        // The show time is recorded, and it gates the next interstitial.
        assertTrue(GoogleAdMobleAdsUtils.mShowAds > 0);
        assertNotNull(awaitReport("AdsInterstitial_onAdClosed"));
    }

    @Test
    public void interstitialWithinIntervalsOrInBackgroundIsNotShown() throws Exception {
        // no ad loaded: at once
        Intent first = new Intent("first");
        mActivity.showInterstitial(mActivity, first);
        assertSame(first, shadowOf(mActivity).getNextStartedActivity());

        mActivity.loadInterstitial(mActivity);
        shadowOf(getMainLooper()).idle();
        // shown 100 s ago: past 1.3 minutes, but not past 2.1 when a listener is given
        GoogleAdMobleAdsUtils.mShowAds = System.currentTimeMillis() - 100000;
        final int[] closed = {0};
        Intent second = new Intent("second");
        // 1.3 minutes is 78 s and 2.1 minutes is 126 s; with a callback given, 100 s falls short,
        // so the ad is skipped, the intent starts at once and the callback runs once.
        mActivity.showInterstitial(mActivity, second, -8888, () -> closed[0]++);
        assertSame(second, shadowOf(mActivity).getNextStartedActivity());
        assertEquals(1, closed[0]);
        // clicked a minute ago
        GoogleAdMobleAdsUtils.mShowAds = 0;
        GoogleAdMobleAdsUtils.mClickedAdsTime = System.currentTimeMillis() - 60000;
        Intent third = new Intent("third");
        mActivity.showInterstitial(mActivity, third);
        // A click 60 s ago also skips the ad and starts the intent at once.
        assertSame(third, shadowOf(mActivity).getNextStartedActivity());

        GoogleAdMobleAdsUtils.mClickedAdsTime = 0;
        // Builds an entry for this app's process with background importance, so isBackground
        // reports true.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                mActivity.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf(mActivity.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        mActivity.showInterstitial(mActivity, new Intent("fourth"));
        shadowOf(getMainLooper()).idle();
        // In the background neither the ad nor the intent is started, and mShowAds stays 0.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertEquals(1, closed[0]);
        assertEquals(0, GoogleAdMobleAdsUtils.mShowAds);
    }

    @Test
    public void adReportsCarryDeviceCallerAndTypeFields() throws Exception {
        // The loaded time set here should come back as the string "42".
        mActivity.mRewardedLoadedTime = 42;
        // mRewardedFlag selects the rewarded fields, and 99 matches no ad type.
        mActivity.callServerAds(BaseActivity.mRewardedFlag, "rewarded", "detail");
        mActivity.callServerAds(99, "unknown", null);

        Map<String, String> rewarded = awaitReport("rewarded");
        assertEquals("Rewarded", rewarded.get("ADS_TYPE"));
        assertEquals("42", rewarded.get("ADS_LOADED_TIME"));
        // An unset completion time is reported as "0".
        assertEquals("0", rewarded.get("ADS_REWARDED_COMPLETED_TIME"));
        assertEquals("detail", rewarded.get("OP_DETAIL"));
        assertEquals("MainActivity", rewarded.get("OP_ACT"));
        assertEquals("Android", rewarded.get("OS_NAME"));
        assertEquals(GoogleAdMobleAdsUtils.mWIDTH_Width + "", rewarded.get("WIDTH"));
        assertEquals(GoogleAdMobleAdsUtils.mLANGUAGE_Language, rewarded.get("LANGUAGE"));
        assertTrue(rewarded.containsKey("OP_TIME") && rewarded.containsKey("DEVICE_ID"));

        Map<String, String> unknown = awaitReport("unknown");
        int adsKeys = 0;
        // For an unknown type, all eight ADS_ fields are present with empty values.
        for (Map.Entry<String, String> entry : unknown.entrySet()) {
            if (entry.getKey().startsWith("ADS_")) {
                adsKeys++;
                assertEquals(entry.getKey(), "", entry.getValue());
            }
        }
        assertEquals(8, adsKeys);
    }

    @Test
    public void homeKeyAndHomeBroadcastFinish() {
        // A close-system-dialogs broadcast with reason recentapps leaves the activity running;
        // only reason homekey finishes it.
        mActivity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(getMainLooper()).idle();
        assertFalse(mActivity.isFinishing());
        mActivity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(getMainLooper()).idle();
        assertTrue(mActivity.isFinishing());

        // A second activity checks the key path on its own, because the first is already
        // finishing.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Key code 3 is KeyEvent.KEYCODE_HOME; onKeyDown consumes it and finishes the activity.
        assertTrue(other.onKeyDown(3, new KeyEvent(KeyEvent.ACTION_DOWN, 3)));
        assertTrue(other.isFinishing());
    }

    @Test
    public void permissionsAskOnlyForDeniedAndReportTheForwardedResult() {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Only read is granted, so only write should be requested.
        shadowOf(mActivity.getApplication()).grantPermissions(read);
        final List<String> results = new ArrayList<>();
        MPermissionUtils.OnPermissionListener listener = new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                results.add("granted");
            }

            @Override
            public void onPermissionDenied() {
                results.add("denied");
            }
        };

        MPermissionUtils.requestPermissionsResult(mActivity, 5, new String[]{read, write}, listener);
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        assertEquals(5, request.requestCode);
        assertArrayEquals(new String[]{write}, request.requestedPermissions);
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // A result for another request code, 6, reaches no listener.
        mActivity.onRequestPermissionsResult(6, new String[]{write}, granted);
        assertTrue(results.isEmpty());
        // A denied result for code 5 calls onPermissionDenied; afterwards a second activity's
        // grant calls onPermissionGranted through the same listener.
        mActivity.onRequestPermissionsResult(5, new String[]{write}, new int[]{PackageManager.PERMISSION_DENIED});
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        MPermissionUtils.requestPermissionsResult(other, 5, new String[]{read, write}, listener);
        other.onRequestPermissionsResult(5, new String[]{write}, granted);
        assertEquals(Arrays.asList("denied", "granted"), results);

        shadowOf(mActivity.getApplication()).grantPermissions(write);
        // With both permissions granted, the listener is called at once and no new request is
        // made, so the last request code is still 5.
        MPermissionUtils.requestPermissionsResult(mActivity, 8, new String[]{read, write}, listener);
        assertEquals(3, results.size());
        assertEquals(5, shadowOf(mActivity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void permissionsForFragmentsAndRefusedCallers() throws Exception {
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.container);
        // A support fragment's request is made through its activity, and a null listener is
        // accepted.
        MPermissionUtils.requestPermissionsResult(fragment, 9, write, null);
        assertArrayEquals(write, shadowOf(mActivity).getLastRequestedPermission().requestedPermissions);

        android.app.Fragment platform = new android.app.Fragment();
        // commitNow attaches the platform fragment at once so that it can make a request.
        mActivity.getFragmentManager().beginTransaction().add(platform, "platform").commitNow();
        MPermissionUtils.requestPermissionsResult(platform, 10, write, null);
        assertArrayEquals(write, shadowOf(mActivity).getLastRequestedPermission().requestedPermissions);

        try {
            // A null activity throws NullPointerException.
            MPermissionUtils.requestPermissionsResult((android.app.Activity) null, 1, write, null);
            fail();
        } catch (NullPointerException expected) {
        }
        Method request = MPermissionUtils.class.getDeclaredMethod("requestPermissions", Object.class, int.class,
                String[].class, MPermissionUtils.OnPermissionListener.class);
        request.setAccessible(true);
        try {
            // The private method that takes Object rejects a String caller with
            // IllegalArgumentException, which reflection wraps in InvocationTargetException.
            request.invoke(null, "caller", 1, write, null);
            fail();
        } catch (InvocationTargetException expected) {
            assertTrue(expected.getCause() instanceof IllegalArgumentException);
        }
    }

    @Test
    public void tipsDialogOkOpensAppSettings() {
        MPermissionUtils.showTipsDialog(mActivity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens the app details settings for this package; the looper is idled
        // before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        Intent settings = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.lorvotor.avatar.cute", settings.getDataString());
    }

    /**
     * An activity that is its own click listener, so $(id, true) can attach it; mClicks counts the
     * clicks.
     */
    public static class ClickActivity extends MainActivity implements View.OnClickListener {
        int mClicks = 0;

        @Override
        public void onClick(View v) {
            mClicks++;
        }
    }

    @Test
    public void viewAndNavigationHelpers() {
        ClickActivity activity = Robolectric.buildActivity(ClickActivity.class).setup().get();
        // $(id, text) finds the view and sets its text.
        TextView adView = activity.$(R.id.adView, "text");
        assertEquals("text", adView.getText().toString());
        activity.$(R.id.adView, true);
        adView.performClick();
        assertEquals(1, activity.mClicks);
        // MainActivity is not a click listener, so no listener is attached.
        View plainAd = mActivity.$(R.id.adView, true);
        assertFalse(plainAd.hasOnClickListeners());

        Bundle data = new Bundle();
        // Each key and value pair becomes a string extra, and the bundle is added under "data".
        BaseActivity.toNextActivity(activity, MainActivity.class, new String[][]{{"k", "v"}}, data);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("v", intent.getStringExtra("k"));
        assertNotNull(intent.getBundleExtra("data"));
        BaseActivity.toNextActivityForResult(activity, MainActivity.class, new String[][]{{"k", "w"}}, 9);
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9, forResult.requestCode);
        assertEquals("w", forResult.intent.getStringExtra("k"));
        shadowOf(activity).clearNextStartedActivities();
        // An intent that resolves to no activity is not started.
        BaseActivity.startActivityIntentSafe(activity, new Intent("no.such.action"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        BaseActivity.startActivityIntentSafe(activity, new Intent(activity, MainActivity.class));
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        BaseActivity.initSystemBar(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        // Both vendor light-mode helpers return false here.
        assertFalse(BaseActivity.FlymeSetStatusBarLightMode(activity.getWindow(), true));
        assertFalse(BaseActivity.MIUISetStatusBarLightMode(activity.getWindow(), true));

        Intent result = new Intent();
        // Sets result code 3 with the given intent and finishes the activity.
        BaseActivity.finish(activity, result, 3);
        assertEquals(3, shadowOf(activity).getResultCode());
        assertSame(result, shadowOf(activity).getResultIntent());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void deviceInfoFromLocaleAndManifest() {
        // zh-rCN maps to "Simplified Chinese"; switching the qualifiers to zh-rTW gives
        // "Traditional Chinese" on the same activity.
        assertEquals("Simplified Chinese", mActivity.Language());
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertEquals("Traditional Chinese", mActivity.Language());
        // The name, version code and package come from the app's manifest and resources.
        assertEquals("Cute Avatar", mActivity.AppName());
        assertEquals(1, mActivity.VersionCode());
        assertEquals("com.lorvotor.avatar.cute", mActivity.PackgeName());
    }
}
