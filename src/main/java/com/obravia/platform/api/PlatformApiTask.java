package com.obravia.platform.api;

import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.result.DevResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * One request on the platform session: sends the request's message, waits up to the timeout for
 * the reply and hands it to the receive callback (run; every page of a paged list) or to the parser (excuteDev). A request is
 * any object whose toString() is its JSON message (see UlifeDevRequest).
 */
public class PlatformApiTask implements Runnable {

    /** eventResult of a request that got no reply within its timeout */
    public static final int RESULT_TIMEOUT = -10;

    /** the request whose reply is being handed on, on the thread that hands it on */
    private static final ThreadLocal<Object> CURRENT = new ThreadLocal<>();

    private final int eventType;
    private final Object request;
    private final int timeout;
    private final int channel;
    private final int userData;
    private PlatformSession.OnRecvCallback callback;

    public PlatformApiTask(Object request, int timeout) {
        this(0, request, timeout, 9, 0);
    }

    public PlatformApiTask(int eventType, Object request, int timeout, int channel, int userData) {
        this.eventType = eventType;
        this.request = request;
        this.timeout = timeout;
        this.channel = channel;
        this.userData = userData;
    }

    public Runnable setOnRecvCallback(PlatformSession.OnRecvCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void run() {
        if (callback == null) {
            excute();
            return;
        }
        final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
        PlatformSession.send(channel, request.toString(), new PlatformSession.OnReply() {
            @Override
            public void onReply(String json) {
                replies.add(json);
            }
        });
        BaseResponse response;
        do {
            response = next(replies);
            CURRENT.set(request);
            try {
                callback.onRecvCallBack(eventType, result(response), content(response), userData, response);
            } finally {
                CURRENT.remove();
            }
        } while (morePages(response));
    }

    private BaseResponse next(BlockingQueue<String> replies) {
        try {
            String json = replies.poll(timeout, TimeUnit.MILLISECONDS);
            return json == null ? null : BaseResponse.parse(json);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * The SD-card record and alarm lists come in pages: a page with records is followed by
     * another, and an empty page (carrying the total Size) ends the listing.
     */
    private static boolean morePages(BaseResponse response) {
        if (response == null || response.resultCode != 0 || !("GetAllRecordListResponse".equals(response.messageType)
                || "GetAllAlarmListResponse".equals(response.messageType))) {
            return false;
        }
        try {
            JSONArray records = new JSONObject(response.body).optJSONArray("RecordList");
            return records != null && records.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Sends and waits; the reply parsed as the DevResult of its command. */
    public DevResult excuteDev() {
        BaseResponse response = excute();
        CURRENT.set(request);
        try {
            return UlifeResultParser.parser(eventType, result(response), content(response), userData, response);
        } finally {
            CURRENT.remove();
        }
    }

    /**
     * The request whose reply (or timeout) the current thread is handing to the receive callback
     * or the parser, null elsewhere. A timeout carries no reply, so this is how the parser learns
     * which command timed out.
     */
    public static Object currentRequest() {
        return CURRENT.get();
    }

    /** Sends and waits; the reply, or null when none came within the timeout. */
    public BaseResponse excute() {
        final BaseResponse[] reply = new BaseResponse[1];
        final CountDownLatch latch = new CountDownLatch(1);
        PlatformSession.send(channel, request.toString(), new PlatformSession.OnReply() {
            @Override
            public void onReply(String json) {
                reply[0] = BaseResponse.parse(json);
                latch.countDown();
            }
        });
        try {
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return reply[0];
    }

    private static int result(BaseResponse response) {
        return response == null ? RESULT_TIMEOUT : response.resultCode;
    }

    private static String content(BaseResponse response) {
        return response == null ? null : response.json;
    }
}
