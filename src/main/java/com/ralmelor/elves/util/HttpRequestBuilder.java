/*
 * Collects a request's URL, form parameters, files and cache settings, then sends it through OkGo
 * as a GET, a POST or a multipart POST. Every send method goes through prepare, which copies the
 * collected state onto the OkGo request at send time, so later setter calls affect only later
 * sends. The OnEntryClickListener overloads wrap the listener with forward, which turns the
 * response into text. The AbsCallback overloads hand OkGo's callback straight through.
 */
package com.ralmelor.elves.util;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.ralmelor.elves.listener.OnEntryClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次服务器请求：地址、参数、文件、缓存，经 OkGo 发出，带上登录令牌（Authorization 头），
 * 应答在主线程回调。OnEntryClickListener 收到应答原文或 (错误码, 错误信息)
 */
public class HttpRequestBuilder {

    private final Context context;
    private String url;
    /**
     * Insertion order is kept, and adding a key again replaces its earlier value instead of
     * sending it twice.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Each key maps to its whole file list, and addFile wraps one file in a new list, so it
     * replaces rather than appends to any files already under that key.
     */
    private final Map<String, List<File>> files = new LinkedHashMap<>();
    private String cacheKey;
    /**
     * Unless setCacheMode is called, no cache is read or written; cacheKey stays null unless it is
     * set.
     */
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    private HttpRequestBuilder(Context context) {
        this.context = context;
    }

    public static HttpRequestBuilder create(Context context) {
        return new HttpRequestBuilder(context);
    }

    public HttpRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpRequestBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public HttpRequestBuilder addParam(String key, int value) {
        return addParam(key, String.valueOf(value));
    }

    public HttpRequestBuilder addParam(String key, double value) {
        return addParam(key, String.valueOf(value));
    }

    public HttpRequestBuilder addFile(String key, File file) {
        List<File> one = new ArrayList<>();
        one.add(file);
        return addFiles(key, one);
    }

    public HttpRequestBuilder addFiles(String key, List<File> list) {
        files.put(key, list);
        return this;
    }

    public HttpRequestBuilder setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public HttpRequestBuilder setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public void get(OnEntryClickListener listener) {
        prepare(OkGo.<String>get(url)).execute(forward(listener));
    }

    /**
     * Takes the same path as get; cache behaviour comes only from setCacheMode.
     */
    public void getAsync(OnEntryClickListener listener) {
        get(listener);
    }

    /**
     * Takes the same path as get; nothing is cached unless setCacheMode was called.
     */
    public void getWithCache(OnEntryClickListener listener) {
        get(listener);
    }

    public <T> void getAsync(AbsCallback<T> callback) {
        prepare(OkGo.<T>get(url)).execute(callback);
    }

    public void post(OnEntryClickListener listener) {
        prepare(OkGo.<String>post(url)).execute(forward(listener));
    }

    public void postCachedAsync(OnEntryClickListener listener) {
        post(listener);
    }

    public void postMultipart(OnEntryClickListener listener) {
        prepare(OkGo.<String>post(url).isMultipart(true)).execute(forward(listener));
    }

    public <T> void postAsync(AbsCallback<T> callback) {
        prepare(OkGo.<T>post(url)).execute(callback);
    }

    public <T> void postUpload(AbsCallback<T> callback) {
        prepare(OkGo.<T>post(url).isMultipart(true)).execute(callback);
    }

    public <T> void uploadImage(AbsCallback<T> callback) {
        postUpload(callback);
    }

    private <T, R extends Request> R prepare(Request<T, R> request) {
        // The token is read on every send, so a login saved after the builder was made is still
        // sent.
        String token = PrefsUtil.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            request.headers(AuthHeaderStore.DEFAULT_KEY, token);
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            request.params(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, List<File>> e : files.entrySet()) {
            request.addFileParams(e.getKey(), e.getValue());
        }
        request.cacheMode(cacheMode);
        request.cacheKey(cacheKey);
        // Tagging with the context lets OkGo cancel all requests for that context by tag.
        return request.tag(context);
    }

    private static Callback<String> forward(final OnEntryClickListener listener) {
        return new AbsCallback<String>() {
            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                return new StringConvert().convertResponse(response);
            }

            // The cached body and the network body go to the same listener, so a cache mode that
            // serves the cache and then the network calls it twice.
            @Override
            public void onCacheSuccess(Response<String> response) {
                listener.onEntryClick(response.body());
            }

            @Override
            public void onSuccess(Response<String> response) {
                listener.onEntryClick(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // Without an exception the message is empty; an exception with no message gives
                // the text null through String.valueOf.
                Throwable e = response.getException();
                listener.onEntryClick(response.code(), e == null ? "" : String.valueOf(e.getMessage()));
            }
        };
    }
}
