package com.obravia.platform.api.jni;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.sim.Simulation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the native platform session (libDevPlatform): it carries request messages to the
 * platform server and to the cameras and brings their replies back. Here the other end is the
 * small in-memory simulation in com.obravia.platform.sim, which registers one Handler per
 * MessageType. A message nobody handles, or one whose handler answers null (an unknown or offline
 * device that does not reply), gets no reply at all, so the caller's timeout runs out.
 * <p>
 * Over the long connection the other end also sends messages unasked (an alarm a camera raised):
 * push hands each to the listener set with setPushListener, on another thread.
 */
public class PlatformSession {

    /** The receive callback of the real library; UlifeConnection implements it. */
    public interface OnRecvCallback {
        boolean onRecvCallBack(int eventType, int eventResult, String content, int userData, BaseResponse response);
    }

    /** Where a reply goes. */
    public interface OnReply {
        void onReply(String json);
    }

    /**
     * The other end of the session: answers one request message, or null for no reply; a JSON
     * array of messages is several replies, sent one after the other.
     */
    public interface Handler {
        String handle(String messageType, String requestJson);
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static volatile Handler fallback;
    private static volatile OnReply pushListener;
    private static final ExecutorService WIRE = Executors.newCachedThreadPool();

    static {
        Simulation.start();
    }

    public static void register(String messageType, Handler handler) {
        HANDLERS.put(messageType, handler);
    }

    /** Handles every MessageType that has no handler of its own. */
    public static void registerFallback(Handler handler) {
        fallback = handler;
    }

    /** Where the messages the other end sends unasked go; null while the long connection is closed. */
    public static void setPushListener(OnReply listener) {
        pushListener = listener;
    }

    /** The other end sends one message unasked; false when no long connection listens. */
    public static boolean push(final String json) {
        final OnReply listener = pushListener;
        if (listener == null) {
            return false;
        }
        WIRE.execute(new Runnable() {
            @Override
            public void run() {
                listener.onReply(json);
            }
        });
        return true;
    }

    /** Sends one message; the reply, if any, arrives on another thread. */
    public static void send(int channel, final String requestJson, final OnReply reply) {
        WIRE.execute(new Runnable() {
            @Override
            public void run() {
                BaseResponse request = BaseResponse.parse(requestJson);
                if (request == null) {
                    return;
                }
                Handler handler = HANDLERS.get(request.messageType);
                if (handler == null) {
                    handler = fallback;
                }
                String answer = handler == null ? null : handler.handle(request.messageType, requestJson);
                if (answer != null && answer.startsWith("[")) {
                    org.json.JSONArray messages;
                    try {
                        messages = new org.json.JSONArray(answer);
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    for (int i = 0; i < messages.length(); i++) {
                        reply.onReply(messages.optJSONObject(i).toString());
                    }
                } else if (answer != null) {
                    reply.onReply(answer);
                }
            }
        });
    }
}
