// Stand-in for OkGo's Response: the converted body of an answer, or the error that ended it.
package com.lzy.okgo.model;

public class Response<T> {
    private int code;
    private T body;
    private Throwable exception;

    public Response(int code, T body, Throwable exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
