// Stand-in for OkGo 3's StringConvert: the answer's body as text.
package com.lzy.okgo.convert;

public class StringConvert {
    public String convertResponse(okhttp3.Response response) throws Throwable {
        if (response.body() == null) return null;
        return response.body().string();
    }
}
