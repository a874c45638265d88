// Stand-in for OkGo: starts GET and POST requests that okhttp3 sends.
package com.lzy.okgo;

import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class OkGo {
    private static final OkGo instance = new OkGo();

    public static OkGo getInstance() {
        return instance;
    }

    /** Cancels the requests sent with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        BaseRequest.cancel(tag);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
