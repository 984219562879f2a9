package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Plays a text (the Wi-Fi settings for a doorbell) as a sound wave the doorbell listens for: a
 * start tone, then every byte as two tones, one for each half byte (16 frequencies, 150 Hz apart),
 * then an end tone. One sound at a time; play() stops the one before.
 */
public class VoiceWifiSender {
    private static final int SAMPLE_RATE = 44100;
    private static final int TONE_MS = 60;
    private static final int BASE_HZ = 1800;
    private static final int STEP_HZ = 150;
    private static final int START_HZ = 1500;
    private static final int END_HZ = 4500;

    private AudioTrack track;

    /**
     * The tones for text, as 16-bit samples.
     */
    static short[] encode(String text) {
        byte[] data = text.getBytes(Charset.forName("UTF-8"));
        int toneLen = SAMPLE_RATE * TONE_MS / 1000;
        short[] pcm = new short[toneLen * (data.length * 2 + 4)];
        int pos = 0;
        pos = tone(pcm, pos, toneLen, START_HZ);
        pos = tone(pcm, pos, toneLen, START_HZ);
        for (byte b : data) {
            pos = tone(pcm, pos, toneLen, BASE_HZ + STEP_HZ * ((b >> 4) & 0x0f));
            pos = tone(pcm, pos, toneLen, BASE_HZ + STEP_HZ * (b & 0x0f));
        }
        pos = tone(pcm, pos, toneLen, END_HZ);
        tone(pcm, pos, toneLen, END_HZ);
        return pcm;
    }

    private static int tone(short[] pcm, int pos, int len, int hz) {
        for (int i = 0; i < len; i++) {
            // A short fade in and out keeps the tone edges from clicking.
            double edge = Math.min(1.0, Math.min(i, len - 1 - i) / 200.0);
            pcm[pos + i] = (short) (Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * 0.8 * edge * Short.MAX_VALUE);
        }
        return pos + len;
    }

    public synchronized void play(String text) {
        stop();
        short[] pcm = encode(text);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, pcm.length * 2, AudioTrack.MODE_STATIC);
        // As bytes (16-bit little-endian, the platform's PCM order): the form every audio sink takes.
        ByteBuffer bytes = ByteBuffer.allocate(pcm.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(pcm);
        track.write(bytes.array(), 0, pcm.length * 2);
        track.play();
    }

    public synchronized void stop() {
        if (track != null) {
            try {
                track.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            track.release();
            track = null;
        }
    }
}
