/*
 * Converts an OkGo response body into the type argument T with Gson, and shows a toast when the
 * request fails.
 */
package com.ralmelor.elves.listener;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.ralmelor.elves.util.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把应答 JSON 按子类声明的类型 T 解析成对象
 */
public abstract class MyObjectCallBack<T> extends AbsCallback<T> {

    private final Context context;

    public MyObjectCallBack(Context context) {
        this.context = context;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // T is read from the subclass's generic superclass, so this class must be subclassed with
        // a concrete type, e.g. new MyObjectCallBack<VersionUpDate>(ctx){}; a raw subclass makes
        // the cast throw.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String body = response.body().string();
        // The body is read fully into a string before the response is closed, because it cannot be
        // read after close.
        response.close();
        return new Gson().fromJson(body, type);
    }

    @Override
    public void onError(Response<T> response) {
        // super.onError runs first, then the failure toast is shown.
        super.onError(response);
        ToastUtils.showToast(context, "网络请求失败");
    }
}
