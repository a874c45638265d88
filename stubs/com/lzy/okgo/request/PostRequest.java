// Stand-in for OkGo's PostRequest: sends its params as form fields, or as multipart when one is a
// file.
package com.lzy.okgo.request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> extends BaseRequest<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder builder() {
        RequestBody body;
        if (params.fileParams.isEmpty()) {
            FormBody.Builder f = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                f.add(e.getKey(), e.getValue());
            }
            body = f.build();
        } else {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                m.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
                // Each file part is sent as application/octet-stream in this stub, whereas OkGo
                // guesses the part's content type from the file's name.
                m.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            body = m.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
