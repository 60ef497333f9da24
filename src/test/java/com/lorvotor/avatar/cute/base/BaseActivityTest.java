package com.lorvotor.avatar.cute.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lorvotor.avatar.cute.R;
import com.lorvotor.avatar.cute.app.BaseApplication;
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

import java.io.File;
import java.util.Map;

import hosts.AdServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private AdServers mServers;

    @Before
    public void setUp() throws Exception {
        mServers = new AdServers(0);
        AssetUtils.setImgInfoMap(null);
        GoogleAdMobleAdsUtils.mWIDTH_Width = 0;
    }

    @After
    public void tearDown() throws Exception {
        mServers.shutdown();
    }

    private Map<String, String> awaitReport(final String name) throws Exception {
        final Map<String, String>[] found = new Map[1];
        AdServers.idleUntil(() -> {
            for (Map<String, String> report : mServers.reports) {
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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String files = activity.getFilesDir().getAbsolutePath();

        assertTrue(new File(files, "myFace").isDirectory());
        assertEquals(4, AssetUtils.getImgInfos().get("faces").size());
        String icon = AssetUtils.getImgInfos().get("backgrounds").get(0).getIcon();
        assertEquals(new File(files, "icon/bg1.png").getAbsolutePath(), icon);
        assertTrue(new File(icon).isFile());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, GoogleAdMobleAdsUtils.mWIDTH_Width);
        assertEquals("com.lorvotor.avatar.cute", GoogleAdMobleAdsUtils.mPG_NAME_PackgeName);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment instanceof ImageViewFragment);

        Map<String, String> report = awaitReport("AdsBanner_onAdLoaded");
        assertNotNull(report);
        assertEquals("MainActivity", report.get("OP_ACT"));
        assertEquals("Banner", report.get("ADS_TYPE"));
    }
}
