package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's response (com.lzy.okgo, not served): the converted body on success, the
 * cause on failure.
 */
public final class Response<T> {

    private T body;
    private Throwable exception;

    private Response() {
    }

    public static <T> Response<T> success(T body) {
        Response<T> r = new Response<>();
        r.body = body;
        return r;
    }

    public static <T> Response<T> error(Throwable exception) {
        Response<T> r = new Response<>();
        r.exception = exception;
        return r;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
