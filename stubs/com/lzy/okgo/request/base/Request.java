// Stand-in for OkGo 3's request: parameters, files, headers and cache settings, executed on OkHttp 3
// with OkGo's retry count; every step is reported to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    protected final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();
    protected final Headers.Builder headers = new Headers.Builder();
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = OkGo.getInstance().getCacheMode();
    protected int retryCount = OkGo.getInstance().getRetryCount();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (!params.containsKey(key)) params.put(key, new ArrayList<String>());
        params.get(key).add(value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        List<File> one = new ArrayList<>();
        one.add(file);
        return addFileParams(key, one);
    }

    @SuppressWarnings("unchecked")
    public R addFileParams(String key, List<File> files) {
        if (!fileParams.containsKey(key)) fileParams.put(key, new ArrayList<File>());
        fileParams.get(key).addAll(files);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String key) {
        cacheKey = key;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R retryCount(int count) {
        retryCount = count;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    protected abstract okhttp3.Request.Builder buildRequest();

    public void execute(final Callback<T> callback) {
        final okhttp3.Request request = buildRequest().headers(headers.build()).tag(tag).build();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        // Only FIRST_CACHE_THEN_REQUEST reads the cache in this stub. OkGo also serves
        // REQUEST_FAILED_READ_CACHE after a failure and IF_NONE_CACHE_REQUEST without a request,
        // and it drops entries older than cacheTime, which this stub never checks.
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && cacheKey != null) {
            String cached = cache().getString(cacheKey, null);
            if (cached != null) {
                try {
                    final T body = callback.convertResponse(wrap(request, 200, cached.getBytes("UTF-8"), null));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCacheSuccess(Response.success(true, body, null));
                        }
                    });
                } catch (Throwable ignored) {
                    // A cache entry that no longer converts is passed over; the request follows.
                }
            }
        }
        send(request, callback, retryCount);
    }

    private void send(final okhttp3.Request request, final Callback<T> callback, final int retriesLeft) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0 && !call.isCanceled()) {
                    send(request, callback, retriesLeft - 1);
                } else {
                    fail(callback, null, e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // Any code outside 2xx is an error in this stub; OkGo fails only 404 and 5xx
                // before conversion and passes other codes to convertResponse.
                if (!response.isSuccessful()) {
                    fail(callback, response, new IOException("HTTP " + response.code()));
                    response.close();
                    return;
                }
                try {
                    okhttp3.Response toConvert = response;
                    // With no cacheKey this stub neither stores nor reads a cache entry, whereas
                    // OkGo falls back to the URL with its parameters as the key.
                    if (cacheKey != null && cacheMode != CacheMode.NO_CACHE) {
                        byte[] bytes = response.body().bytes();
                        // Entries are written to SharedPreferences as UTF-8 text, not to OkGo's
                        // cache database.
                        cache().edit().putString(cacheKey, new String(bytes, "UTF-8")).apply();
                        toConvert = wrap(request, response.code(), bytes, response.headers());
                    }
                    final T body = callback.convertResponse(toConvert);
                    final okhttp3.Response raw = response;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(Response.success(false, body, raw));
                            callback.onFinish();
                        }
                    });
                } catch (Throwable e) {
                    fail(callback, response, e);
                }
            }
        });
    }

    private void fail(final Callback<T> callback, final okhttp3.Response raw, final Throwable e) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(Response.<T>error(false, raw, e));
                callback.onFinish();
            }
        });
    }

    private static okhttp3.Response wrap(okhttp3.Request request, int code, byte[] body, Headers headers) {
        return new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("OK")
                .headers(headers == null ? new Headers.Builder().build() : headers)
                .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
    }

    private static SharedPreferences cache() {
        return OkGo.getInstance().getContext().getSharedPreferences("okgo_cache", Context.MODE_PRIVATE);
    }

    private static void post(Runnable r) {
        OkGo.getInstance().getDelivery().post(r);
    }

    protected String paramsQuery(String base) {
        okhttp3.HttpUrl.Builder b = okhttp3.HttpUrl.get(base).newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) b.addQueryParameter(e.getKey(), v);
        }
        return b.build().toString();
    }
}
