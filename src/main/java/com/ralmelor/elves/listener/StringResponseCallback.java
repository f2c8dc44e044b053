/*
 * Reads an OkGo response body as a string and reports failures to subclasses along with the body
 * last read. convertResponse delegates to parseResponse and rethrows any conversion error it
 * recorded. onError forwards to the abstract onFailure with the stored body.
 */
package com.ralmelor.elves.listener;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;

import okhttp3.Response;

public abstract class StringResponseCallback extends AbsCallback<String> {

    private String body;

    private Throwable parseError;

    @Override
    public String convertResponse(Response response) throws Throwable {
        String result = parseResponse(response);
        // Rethrowing hands the failure to OkGo, which then reports it through onError instead of
        // as a success.
        if (parseError != null) {
            throw parseError;
        }
        return result;
    }
    /**
     * On a conversion error, body is reset to null and the error is kept for convertResponse.
     */
    public String parseResponse(Response response) {
        // Cleared first so that an error from an earlier call on this instance is not rethrown.
        parseError = null;
        try {
            StringConvert convert = new StringConvert();
            body = convert.convertResponse(response);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            body = null;
            parseError = throwable;
        }
        response.close();
        return body;
    }
    public abstract void onFailure(com.lzy.okgo.model.Response<String> response, String body);

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        onFailure(response, body);
    }

}
