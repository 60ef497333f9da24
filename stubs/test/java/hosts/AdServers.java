/*
 * The dispatcher parses each request body as a URL-encoded form and queues it by path, and the
 * interceptor rewrites scheme, host and port so the app's calls land here. idleUntil runs
 * main-looper tasks between checks, letting posted callbacks fill the queues.
 */
package hosts;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.shadows.ShadowLooper;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the ad-config and stats servers (hosts that can't be had here): one server on the
 * loopback address. AdsConfig.php answers "AdsStatus: N" with the status given; action.php records
 * each posted form. The client handed to OkHttpUtils sends the app's two hosts here; the URLs in
 * the code stay as they are.
 */
public class AdServers {
    public final LinkedBlockingQueue<Map<String, String>> configPosts = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<>();
    private final MockWebServer mServer = new MockWebServer();

    public AdServers(final int adsStatus) throws IOException {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Map<String, String> form = parseForm(request.getBody().readUtf8());
                if (request.getPath().endsWith("/app/AdsConfig.php")) {
                    configPosts.add(form);
                    return new MockResponse().setBody("AdsStatus: " + adsStatus);
                } else if (request.getPath().endsWith("/action.php")) {
                    reports.add(form);
                    return new MockResponse().setBody("ok");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        mServer.start(InetAddress.getLoopbackAddress(), 0);
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder().scheme("http")
                        .host(mServer.getHostName()).port(mServer.getPort()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        }).build());
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs without '=' or with an empty name are dropped; a repeated name keeps its
                // last value.
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return form;
    }

    /** Idles the main looper until the condition holds, for at most the given time. */
    public static boolean idleUntil(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return true;
    }

    public void shutdown() throws IOException {
        mServer.shutdown();
    }
}
