package com.zaldefen.ulifeplus.utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Whether Google's servers can be reached from this network.
 */
public class PingUtil {

    private static final String GOOGLE_HOST = "www.google.com";
    private static final int GOOGLE_PORT = 443;
    private static final int TIMEOUT_MS = 3000;

    /** The answer of the last checkGoogle(); false until one succeeded. */
    public static boolean checkGoogle = false;

    private PingUtil() {
    }

    /**
     * Opens (and closes) a TCP connection to Google within 3 s. Blocks: call it off the main
     * thread.
     *
     * @return whether it connected; also kept in {@link #checkGoogle}
     */
    public static boolean checkGoogle() {
        boolean reachable;
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(GOOGLE_HOST, GOOGLE_PORT), TIMEOUT_MS);
            reachable = true;
        } catch (IOException | RuntimeException e) {
            reachable = false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        checkGoogle = reachable;
        return reachable;
    }
}
