/*
 * Adapts the update library's HttpManager to OkGo: a string GET for the version check and a file
 * download for the package, each result handed back through the library's callback.
 */
package com.privavan.culturalheadlines.myutil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

/**
 * 版本更新的网络请求，通过OkGo
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        HttpParams httpParams = new HttpParams();
        // Copies every query parameter into OkGo's form; params must not be null because its
        // entries are iterated.
        for (Map.Entry<String, String> e : params.entrySet()) {
            httpParams.put(e.getKey(), e.getValue());
        }
        OkGo.<String>get(url)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onResponse(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The library only gets a fixed message; the failure detail stays in the
                        // OkGo response.
                        callBack.onError("异常");
                    }
                });
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        OkGo.<File>get(url)
                .execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        callback.onResponse(response.body());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        callback.onError("异常");
                    }
                });
    }
}
