// Stand-in for OkGo's HttpParams: the text and file params of a request.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {
    public LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
    public LinkedHashMap<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    public void put(HttpParams params) {
        urlParams.putAll(params.urlParams);
        fileParams.putAll(params.fileParams);
    }
}
