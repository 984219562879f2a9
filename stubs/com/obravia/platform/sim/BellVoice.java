package com.obravia.platform.sim;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * What a simulated doorbell waiting for its Wi-Fi does with the sound wave the app plays to it (the
 * doorbell's sound-wave set-up): it listens to 16-bit mono PCM at 44.1 kHz made of 60 ms tones, a
 * start tone (1500 Hz) twice, every byte as two tones (its half bytes, 1800 Hz + 150 Hz each step),
 * the end tone (4500 Hz) twice. The text heard is the Wi-Fi name, the password and, when the
 * doorbell is being added, a bind token, one per line. With a Wi-Fi name the doorbell joins the
 * Wi-Fi and comes online; with a token it binds itself to the token's account
 * (PlatformModel.bindByToken). Anything else is passed over.
 */
public final class BellVoice {

    private static final int RATE = 44100;
    private static final int TONE = RATE * 60 / 1000;
    private static final int START_HZ = 1500;
    private static final int END_HZ = 4500;
    private static final int BASE_HZ = 1800;
    private static final int STEP_HZ = 150;

    private BellVoice() {
    }

    /**
     * The doorbell deviceId hears the sound (little-endian 16-bit samples); returns true when it
     * took Wi-Fi settings from it.
     */
    public static boolean hear(String deviceId, byte[] pcm) {
        Simulation.start();
        Simulation.SimDevice device = Simulation.DEVICES.get(deviceId);
        String text = decode(pcm);
        if (device == null || text == null) {
            return false;
        }
        String[] lines = text.split("\n", -1);
        if (lines[0].isEmpty() || lines.length < 2 || lines.length > 3) {
            return false;
        }
        device.online = true;
        if (lines.length == 3) {
            PlatformModel.bindByToken(lines[2], deviceId);
        }
        return true;
    }

    /** The text of the tones, or null when the sound is not a whole message. */
    static String decode(byte[] pcm) {
        int tones = pcm.length / 2 / TONE;
        int i = 0;
        while (i < tones && tone(pcm, i) != START_HZ) {
            i++;
        }
        while (i < tones && tone(pcm, i) == START_HZ) {
            i++;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (i + 1 < tones) {
            int high = tone(pcm, i);
            if (high == END_HZ) {
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
            int low = tone(pcm, i + 1);
            if (high < BASE_HZ || low < BASE_HZ || low == END_HZ) {
                return null;
            }
            out.write((high - BASE_HZ) / STEP_HZ << 4 | (low - BASE_HZ) / STEP_HZ);
            i += 2;
        }
        return null;
    }

    /** The strongest of the frequencies the doorbell knows in the tone at index (Goertzel). */
    private static int tone(byte[] pcm, int index) {
        int best = -1;
        double bestPower = 0;
        for (int k = -2; k < 16; k++) {
            int hz = k == -2 ? START_HZ : k == -1 ? END_HZ : BASE_HZ + STEP_HZ * k;
            double coeff = 2 * Math.cos(2 * Math.PI * hz / RATE);
            double s1 = 0;
            double s2 = 0;
            for (int n = 0; n < TONE; n++) {
                int at = (index * TONE + n) * 2;
                double sample = (short) ((pcm[at] & 0xff) | (pcm[at + 1] << 8));
                double s = sample + coeff * s1 - s2;
                s2 = s1;
                s1 = s;
            }
            double power = s1 * s1 + s2 * s2 - coeff * s1 * s2;
            if (power > bestPower) {
                bestPower = power;
                best = hz;
            }
        }
        return best;
    }
}
