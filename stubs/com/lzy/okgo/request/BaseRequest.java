// Stand-in for OkGo's request base: keeps tag and params, sends through okhttp3 off the main
// thread and answers the callback on the main thread, unless the tag was cancelled.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class BaseRequest<T, R extends BaseRequest> {
    private static final OkHttpClient client = new OkHttpClient();
    private static final List<Call> calls = new ArrayList<>();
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

    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    protected abstract Request.Builder builder();

    public static void cancel(Object tag) {
        synchronized (calls) {
            for (Call call : calls) {
                // Tags are matched by identity here, while OkGo's cancelTag compares them with
                // equals, so an equal but distinct tag object cancels nothing in this stub.
                if (call.request().tag() == tag) {
                    call.cancel();
                }
            }
        }
    }

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Call sent = client.newCall(builder().tag(tag).build());
        synchronized (calls) {
            calls.add(sent);
        }
        sent.enqueue(new okhttp3.Callback() {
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
                    answer(new Runnable() {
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
                answer(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(r);
                    }
                });
            }

            /** Answers on the main thread, unless the request was cancelled by its tag. */
            private void answer(final Runnable callbackCall) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (calls) {
                            calls.remove(sent);
                        }
                        if (!sent.isCanceled()) {
                            callbackCall.run();
                        }
                    }
                });
            }
        });
    }
}
