/*
 * Starts the whole app under Robolectric. It sets up AdServers with a chosen config answer,
 * registers AdvertisingIdService, creates the application and launches the manifest's launcher
 * activity. It waits until the config has been posted, a report has arrived and the switches match
 * the answer, then waits for the grid icons to load. Finally it prints what each step produced,
 * lists every report, and saves a drawing of the window to target/main-screen.png.
 */
package com.lorvotor.avatar.cute;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.lorvotor.avatar.cute.app.BaseApplication;
import com.lorvotor.avatar.cute.gson.DataNode;
import com.lorvotor.avatar.cute.utils.AssetUtils;
import com.lorvotor.avatar.cute.utils.GoogleAdMobleAdsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

import hosts.AdServers;
import hosts.AdvertisingIdService;

import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

/**
 * The start (mvn -q test -Dtest=AppStart): the app under Robolectric with the host stand-ins up.
 * It prints what each start-up step did and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    /**
     * Rebuilds a bitmask from the switches that are off (native 8, rewarded 4, interstitial 2,
     * banner 1). The wait compares it with adsStatus & 15, so only the low four bits count; for
     * example, 21 & 15 = 5.
     */
    private static int adsOff() {
        return (GoogleAdMobleAdsUtils.mNeedShowNative ? 0 : 8) | (GoogleAdMobleAdsUtils.mNeedShowReward ? 0 : 4)
                | (GoogleAdMobleAdsUtils.mNeedShowInterstitial ? 0 : 2) | (GoogleAdMobleAdsUtils.mNeedShowBanner ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // the ad-config answer, a setting: -DadsStatus=N
        int adsStatus = Integer.getInteger("adsStatus", 5);
        // Set up before the application exists, which @LazyApplication(ON) delays until
        // getApplication, so that start-up traffic reaches these servers.
        final AdServers servers = new AdServers(adsStatus);
        AdvertisingIdService.register();

        // This call creates the application and runs its start-up.
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        System.out.println("app created: " + app.getClass().getName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launcher intent rather than being named
        // here.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, so it is on screen before
        // the waits.
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        System.out.println("launcher started: " + activity.getClass().getName());

        // until the config is posted and answered (its bits turned off) and a report has arrived
        AdServers.idleUntil(() -> !servers.configPosts.isEmpty() && !servers.reports.isEmpty()
                && adsOff() == (adsStatus & 15), 20000);
        System.out.println("advertising id read: " + GoogleAdMobleAdsUtils.mDEVICE_ID_AdvertisingId);
        System.out.println("ad config posted: " + servers.configPosts.peek());
        System.out.println("ad config answer: AdsStatus: " + adsStatus);
        System.out.println("ads on: native=" + GoogleAdMobleAdsUtils.mNeedShowNative
                + " rewarded=" + GoogleAdMobleAdsUtils.mNeedShowReward
                + " interstitial=" + GoogleAdMobleAdsUtils.mNeedShowInterstitial
                + " banner=" + GoogleAdMobleAdsUtils.mNeedShowBanner);
        System.out.println("config lists: " + new ArrayList<>(AssetUtils.getImgInfos().keySet()));
        final GridView grid = activity.findViewById(R.id.gridView1);
        // the icons load through Glide off the main thread
        AdServers.idleUntil(() -> {
            // Only attached children are checked here, while the print below walks every adapter
            // item.
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        }, 10000);
        // getItemAtPosition returns the DataNode, whose icon is now the copied file's path.
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println("shown item " + i + ": " + ((DataNode) grid.getItemAtPosition(i)).getIcon());
        }
        for (Map<String, String> report : servers.reports) {
            System.out.println("stats report: " + report);
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the window size; NATIVE graphics mode makes the draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written: target/main-screen.png (" + screen.getWidth() + "x" + screen.getHeight() + ")");
        servers.shutdown();
    }
}
