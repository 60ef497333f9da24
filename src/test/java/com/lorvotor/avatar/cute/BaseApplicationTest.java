/*
 * Tests application start-up under Robolectric with lazy application creation, so each test can
 * prepare AdServers, the advertising-id service or a crash handler before the application exists.
 * The tests cover library initialisation, fetching and applying the server ad config, and the
 * parsing rules of processAdsConfig. They also check Glide cache trimming on memory callbacks and
 * that crashes are handed on.
 */
package com.lorvotor.avatar.cute;

import android.content.ComponentCallbacks2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.signature.StringSignature;
import com.hss01248.glideloader.GlideLoader;
import com.hss01248.image.ImageLoader;
import com.lorvotor.avatar.cute.app.BaseApplication;
import com.lorvotor.avatar.cute.app.CrashHandler;
import com.lorvotor.avatar.cute.utils.GoogleAdMobleAdsUtils;
import com.yuyh.library.imgsel.ISNav;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import hosts.AdServers;
import hosts.AdvertisingIdService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class BaseApplicationTest {
    private AdServers mServers;

    @Before
    public void setUp() {
        // Static fields can carry over between tests, so each test starts with no id and every
        // switch on.
        GoogleAdMobleAdsUtils.mDEVICE_ID_AdvertisingId = null;
        setFlags(true);
    }

    @After
    public void tearDown() throws Exception {
        if (mServers != null) {
            mServers.shutdown();
        }
    }

    private static void setFlags(boolean on) {
        GoogleAdMobleAdsUtils.mNeedShowNative = on;
        GoogleAdMobleAdsUtils.mNeedShowReward = on;
        GoogleAdMobleAdsUtils.mNeedShowInterstitial = on;
        GoogleAdMobleAdsUtils.mNeedShowBanner = on;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the exact class; a Class owner reads a static field, and
        // any other owner an instance field.
        Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    @Test
    public void startInitialisesAndAppliesServerAdsStatus() throws Exception {
        // Answer 5 should clear the rewarded and banner switches only.
        mServers = new AdServers(5);
        AdvertisingIdService.register();
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

        assertSame(app, BaseApplication.getAppContext());
        assertSame(app, field(LitePal.class, "mContext"));
        assertTrue(field(ImageLoader.class, "mLoader") instanceof GlideLoader);
        assertTrue(field(ISNav.getInstance(), "mImageLoader") != null);
        // After start-up, the crash handler must be the installed default.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        // A cleared banner switch shows the answer was applied; only then is the posted form
        // checked.
        assertTrue(AdServers.idleUntil(() -> !GoogleAdMobleAdsUtils.mNeedShowBanner, 10000));
        Map<String, String> form = mServers.configPosts.poll();
        assertEquals(AdvertisingIdService.ID, GoogleAdMobleAdsUtils.mDEVICE_ID_AdvertisingId);
        assertEquals(AdvertisingIdService.ID, form.get("DEVICE_ID"));
        assertTrue(form.containsKey("OS_NAME") && form.containsKey("PG_NAME"));
        // 5 = rewarded (4) and banner (1)
        assertTrue(GoogleAdMobleAdsUtils.mNeedShowNative);
        assertFalse(GoogleAdMobleAdsUtils.mNeedShowReward);
        assertTrue(GoogleAdMobleAdsUtils.mNeedShowInterstitial);
    }

    @Test
    public void startWithoutAdvertisingIdFetchesNoConfig() throws Exception {
        // An answer of 15 would clear every switch if it were ever applied.
        mServers = new AdServers(15);
        RuntimeEnvironment.getApplication();

        // With no id service registered, no id is read and nothing is posted within 1.5 seconds.
        assertFalse(AdServers.idleUntil(() -> !mServers.configPosts.isEmpty(), 1500));
        assertNull(GoogleAdMobleAdsUtils.mDEVICE_ID_AdvertisingId);
        assertTrue(GoogleAdMobleAdsUtils.mNeedShowBanner);
    }

    @Test
    public void adsConfigRules() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // processAdsConfig is private, so it is reached through reflection.
        Method process = BaseApplication.class.getDeclaredMethod("processAdsConfig", String.class);
        process.setAccessible(true);

        // Empty text, a missing key, an empty, non-numeric, negative or newline value, and a
        // number too large for int all leave every switch on.
        for (String unchanged : new String[]{"", "AdsStatus:", "AdsStatus: x", "AdsStatus: -1", "nothing",
                "AdsStatus: \n", "AdsStatus: 99999999999"}) {
            process.invoke(app, unchanged);
            assertTrue(unchanged, GoogleAdMobleAdsUtils.mNeedShowNative && GoogleAdMobleAdsUtils.mNeedShowReward
                    && GoogleAdMobleAdsUtils.mNeedShowInterstitial && GoogleAdMobleAdsUtils.mNeedShowBanner);
        }
        // the last key counts
        process.invoke(app, "AdsStatus: 8\nAdsStatus: 2");
        // Bit 2 from the last line clears interstitial, while the earlier 8 leaves native on.
        assertTrue(GoogleAdMobleAdsUtils.mNeedShowNative);
        assertFalse(GoogleAdMobleAdsUtils.mNeedShowInterstitial);
        // flags are only ever cleared
        process.invoke(app, "AdsStatus: 0");
        // Zero clears nothing and does not bring the interstitial switch back.
        assertFalse(GoogleAdMobleAdsUtils.mNeedShowInterstitial);

        assertTrue(app.isNumeric("12"));
        // The empty string counts as numeric.
        assertTrue(app.isNumeric(""));
        assertFalse(app.isNumeric("1.5"));
    }

    @Test
    public void memoryPressureReachesGlideCache() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        MemoryCache cache = (MemoryCache) field(Glide.get(app), "memoryCache");
        // Two entries go into the cache so that trimming can be counted.
        cache.put(new StringSignature("a"), new SimpleResource<>("a"));
        cache.put(new StringSignature("b"), new SimpleResource<>("b"));

        // Background trimming halves the cache from two entries to one; onLowMemory then empties
        // it.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        assertEquals(1, cache.getCurrentSize());
        app.onLowMemory();
        assertEquals(0, cache.getCurrentSize());
    }

    @Test
    public void crashIsLoggedAndHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOn = new ArrayList<>();
        // Installed before the lazy application is created, so CrashHandler.init keeps this as the
        // handler to pass crashes to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        try {
            RuntimeEnvironment.getApplication();
            RuntimeException crash = new RuntimeException("boom");
            // The current default is now CrashHandler itself.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertEquals(1, handedOn.size());
            assertSame(crash, handedOn.get(0));
            // CrashHandler logs under its tag, and the stack trace includes the message.
            assertTrue(ShadowLog.getLogsForTag("CrashHandler").get(0).msg.contains("boom"));
        } finally {
            // Restores the JVM-wide handler so that later tests are not affected.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
