/*
 * Sends form posts through one shared client and calls back on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the OkHttp helper library (com.zhy.http.okhttp), written from this app's calls:
 * posts a form through OkHttp asynchronously and calls back on the main thread, the body on a
 * 2xx answer, onError on a failure or another status.
 */
public class OkHttpUtils {
    private static OkHttpClient mClient = new OkHttpClient();
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Replaces the client on every call and returns nothing, unlike the library, whose initClient
     * keeps the first client it is given and returns its instance.
     */
    public static void initClient(OkHttpClient client) {
        mClient = client;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private FormBody.Builder mForm = new FormBody.Builder();
        private String mUrl;

        /**
         * Adds to the form, so repeated calls accumulate, while the library's params replaces the
         * stored map.
         */
        public PostFormBuilder params(Map<String, String> params) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                mForm.add(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public PostFormBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(mUrl).post(mForm.build()).build());
        }
    }

    public static class RequestCall {
        private Request mRequest;

        RequestCall(Request request) {
            mRequest = request;
        }

        public void execute(final StringCallback callback) {
            mClient.newCall(mRequest).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        final String body = response.body().string();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, 0);
                            }
                        });
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
