/*
 * Keeps a URL and tag; execute posts onStart through OkGo's delivery, enqueues the built OkHttp
 * request, converts a 2xx body on OkHttp's callback thread, then posts onSuccess or onError, each
 * followed by onFinish; other statuses and conversion failures become onError.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

/**
 * Stand-in for OkGo's request base (com.lzy.okgo, not served): a URL and a tag; execute runs the
 * request on OkHttp's threads and hands every step to the callback on the main thread (onStart,
 * progress, then onSuccess or onError).
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The OkHttp request this request stands for. */
    protected abstract okhttp3.Request generateRequest();

    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        final Call call = okGo.getOkHttpClient().newCall(generateRequest());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response rawResponse) {
                try {
                    if (!rawResponse.isSuccessful()) {
                        deliverError(callback, new IOException("HTTP " + rawResponse.code()));
                        return;
                    }
                    final T body = callback.convertResponse(rawResponse);
                    final Response<T> response = Response.success(body);
                    okGo.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                            callback.onFinish();
                        }
                    });
                } catch (Throwable t) {
                    deliverError(callback, t);
                } finally {
                    rawResponse.close();
                }
            }
        });
    }

    private void deliverError(final Callback<T> callback, Throwable t) {
        final Response<T> response = Response.error(t);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
