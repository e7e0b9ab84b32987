/*
 * Builds each request body by merging the provider's common fields with the call's own, serialises
 * it with Gson, and signs that JSON on the calling thread. The POST runs on a cached thread pool,
 * and the answer is read as a JSON object with state, msg and data. The outcome goes back through
 * NotifyDispatcher.postOnMain, so callbacks run on the main thread. Any exception, from connecting
 * through parsing, becomes STATE_NETWORK_ERROR with a fixed message.
 */
package com.brivivia.sdk.common.net;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.NotifyDispatcher;
import com.brivivia.sdk.data.remote.RemoteApiUrls;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one request path to the SDK's server: every api is a signed JSON POST to the base url,
 * sent off the main thread and answered on it.
 */
public class HttpConfig {

    /**
     * Answer state of a request that did not reach the server or got no readable answer.
     */
    public static final int STATE_NETWORK_ERROR = -1;

    /**
     * A cached pool reuses idle threads and otherwise starts new ones, with no cap on concurrent
     * requests.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();
    /**
     * When null, requests carry only their own params and an empty sign.
     */
    private static CommonParamsProvider sProvider;

    /**
     * Supplies the fields every request carries and signs the request body.
     */
    public interface CommonParamsProvider {
        Map<String, Object> getParams();

        /**
         * Receives exactly the JSON that is written as the body, so the signature covers the sent
         * text.
         */
        String sign(String json);
    }

    /**
     * Called on the main thread with the answer's data (state 1), or with its error state.
     */
    public interface Callback<T> {
        void onSuccess(T data, String msg);

        void onFailure(int state, String msg);
    }

    public static void setCommonParamsProvider(CommonParamsProvider provider) {
        sProvider = provider;
    }

    /**
     * Posts the common params merged with the request's own to the api; the answer's "data" is
     * parsed into the given type.
     */
    public static <T> void post(final int api, Map<String, Object> params, final Type type, final Callback<T> callback) {
        // Insertion order is kept and a call's value replaces a common one in place. For example,
        // common {a:1} plus params {a:2, b:3} gives {"a":2,"b":3}. Because this JSON is what gets
        // signed, the order is part of the signed text.
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        if (sProvider != null) {
            body.putAll(sProvider.getParams());
        }
        if (params != null) {
            body.putAll(params);
        }
        final String json = GSON.toJson(body);
        // Signing happens before the hop to the pool, so the provider runs on the caller's thread.
        final String sign = sProvider == null ? "" : sProvider.sign(json);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int state;
                String msg;
                T data = null;
                try {
                    JsonObject answer = JsonParser.parseString(request(api, sign, json)).getAsJsonObject();
                    // A missing "state" throws here and ends up as STATE_NETWORK_ERROR.
                    state = answer.get("state").getAsInt();
                    msg = answer.has("msg") ? answer.get("msg").getAsString() : "";
                    JsonElement element = answer.get("data");
                    // Data is parsed only on state 1 and when a type is given; with a null type,
                    // onSuccess receives null data.
                    if (state == 1 && type != null && element != null) {
                        data = GSON.fromJson(element, type);
                    }
                } catch (Exception e) {
                    LogUtil.d("api " + api + " failed: " + e);
                    state = STATE_NETWORK_ERROR;
                    msg = "网络异常，请稍后重试";
                }
                // These are copied into final locals because the anonymous Runnable can only
                // capture final variables.
                final int finalState = state;
                final String finalMsg = msg;
                final T finalData = data;
                NotifyDispatcher.postOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // With a null callback the request is still sent and the answer is
                        // dropped.
                        if (callback == null) {
                            return;
                        }
                        if (finalState == 1) {
                            callback.onSuccess(finalData, finalMsg);
                        } else {
                            callback.onFailure(finalState, finalMsg);
                        }
                    }
                });
            }
        });
    }

    private static String request(int api, String sign, String json) throws Exception {
        // The base url is joined directly to "api=", so it must already end with a query
        // separator. For example, a base ending in "/?" gives ".../?api=5&sign=...".
        URL url = new URL(RemoteApiUrls.getBaseUrl() + "api=" + api + "&sign=" + sign);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // A 10 s connect timeout and a 15 s read timeout; hitting either throws and becomes
            // STATE_NETWORK_ERROR.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // For an HTTP error status (400 and up), getInputStream throws, so such answers also
            // count as network errors.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            // Decoding happens only after all bytes are buffered, so UTF-8 characters split across
            // chunks are not broken.
            return buffer.toString("UTF-8");
        } finally {
            // Runs even when writing or reading throws.
            connection.disconnect();
        }
    }
}
