package com.obravia.platform.sim;

import com.sun.net.httpserver.HttpExchange;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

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
    private static final int HEADER_SIZE = 32;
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

    /**
     * The frames of the stream: per frame number, type (1 key, 2 other), codec, rate, second,
     * width, height, reserved, data size, then the colour (Y, U, V).
     */
    private static byte[] stream(byte[] colour) {
        ByteBuffer file = ByteBuffer.allocate(SECONDS * FRAME_RATE * (HEADER_SIZE + colour.length)).order(ByteOrder.LITTLE_ENDIAN);
        for (int number = 0; number < SECONDS * FRAME_RATE; number++) {
            file.putInt(number).putInt(number % FRAME_RATE == 0 ? 1 : 2).putInt(1).putInt(FRAME_RATE).putInt(number / FRAME_RATE)
                    .putShort((short) 640).putShort((short) 360).putInt(0).putInt(colour.length).put(colour);
        }
        return file.array();
    }
}
