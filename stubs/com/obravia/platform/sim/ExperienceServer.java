package com.obravia.platform.sim;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the web server of the experience demo's streams: a small HTTP server on the host
 * and port of the setting R.string.experience_stream_base. GET H264/kk_stream_chn0_5.h264 (the 360
 * demo) and H264/stream_chn0_1.h264 (the 180 demo) answer SECONDS seconds of pictures in the frame
 * format of the player stand-in (GosMediaPlayer), a colour of their own each; other paths are not
 * found.
 */
public final class ExperienceServer {

    private static final int SECONDS = 10;
    private static final int FRAME_RATE = 5;
    private static boolean tried;

    private ExperienceServer() {
    }

    /** Serves on the host and port of baseUrl; a taken port is logged and the program goes on. */
    static synchronized void start(String baseUrl) {
        if (tried) {
            return;
        }
        tried = true;
        CloudServer.listen(baseUrl, "H264/", ExperienceServer::serve);
    }

    private static void serve(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        CloudServer.send(exchange, path.endsWith("/H264/kk_stream_chn0_5.h264") ? stream(new byte[] {(byte) 120, (byte) 90, (byte) 200})
                : path.endsWith("/H264/stream_chn0_1.h264") ? stream(new byte[] {(byte) 150, (byte) 60, (byte) 170}) : null);
    }

    private static byte[] stream(byte[] colour) {
        return CloudServer.frames(SECONDS, FRAME_RATE, 640, 360, colour);
    }
}
