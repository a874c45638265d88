// Stand-in for OkGo's request base: keeps tag and params, sends through okhttp3 off the main
// thread and answers the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class BaseRequest<T, R extends BaseRequest> {
    private static final OkHttpClient client = new OkHttpClient();
    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    protected abstract Request.Builder builder();

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(builder().tag(tag).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final Response<T> r = new Response<>(response.code(), callback.convertResponse(response), null);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(r);
                        }
                    });
                } catch (Throwable e) {
                    fail(e);
                } finally {
                    response.close();
                }
            }

            private void fail(Throwable e) {
                final Response<T> r = new Response<>(-1, null, e);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(r);
                    }
                });
            }
        });
    }
}
