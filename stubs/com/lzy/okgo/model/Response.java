// Stand-in for OkGo 3's Response: the converted body, or the failure, with the raw OkHttp answer.
package com.lzy.okgo.model;

import okhttp3.Headers;

public class Response<T> {
    private T body;
    private Throwable exception;
    private boolean fromCache;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(boolean fromCache, T body, okhttp3.Response raw) {
        Response<T> r = new Response<>();
        r.fromCache = fromCache;
        r.body = body;
        r.rawResponse = raw;
        return r;
    }

    public static <T> Response<T> error(boolean fromCache, okhttp3.Response raw, Throwable e) {
        Response<T> r = new Response<>();
        r.fromCache = fromCache;
        r.rawResponse = raw;
        r.exception = e;
        return r;
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public Headers headers() {
        return rawResponse == null ? null : rawResponse.headers();
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public Throwable getException() {
        return exception;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
