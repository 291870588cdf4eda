/*
 * Checks that Opus and Speex, through their native wrappers, return a recognisable signal for 8
 * kHz mono frames of 160 samples. voice() builds 50 frames of a synthetic harmonic signal. Each
 * test encodes and decodes them one frame at a time into a single output array, and correlation()
 * compares output with input while allowing for the codec's delay.
 */
package com.priveno.libopus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priveno.lipspeex.Speex;

import org.junit.Test;

/**
 * Voice frames as Recorder makes them (160 samples of 8 kHz mono) go through each codec's native
 * library and back, as VodaxiPlayer decodes them; the result must follow the input.
 */
public class CodecRoundTripTest {

    /**
     * At 8000 Hz, 160 samples make 20 ms per frame, and 50 frames make one second.
     */
    private static final int RATE = 8000, FRAME = 160, FRAMES = 50;

    /** A 140 Hz voice, its harmonics shaped by a formant at 700 Hz, in two syllables. */
    private static short[][] voice() {
        short[][] frames = new short[FRAMES][FRAME];
        for (int i = 0; i < FRAMES * FRAME; i++) {
            double t = (double) i / RATE, v = 0;
            for (int h = 1; h <= 10; h++) {
                double f = 140 * h;
                // A harmonic's weight falls with its distance from 700 Hz. h=5 (700 Hz) has weight
                // 1, and h=1 (140 Hz) has 1/(1+(560/300)^2) ≈ 0.22. The phase offset h keeps the
                // harmonics' peaks from lining up.
                v += Math.sin(2 * Math.PI * f * t + h) / (1 + Math.pow((f - 700) / 300, 2));
            }
            // sin² of a 1 Hz wave is zero at t=0 and t=0.5 s, which gives two bursts. The ten
            // weights add up to about 5, so 6000·v stays under 32767 and the cast does not wrap.
            frames[i / FRAME][i % FRAME] = (short) (6000 * v * Math.pow(Math.sin(2 * Math.PI * t), 2));
        }
        return frames;
    }

    /** Best normalised correlation of the output against the input, after the first 10 frames. */
    private static double correlation(short[][] in, short[] out) {
        double best = 0;
        // Lags of up to 320 samples (40 ms) cover the decoder's delay. The first 10 frames are
        // skipped, so the codecs' start-up output is not scored.
        for (int lag = 0; lag <= 2 * FRAME; lag++) {
            double xy = 0, xx = 0, yy = 0;
            for (int i = 10 * FRAME; i + lag < out.length; i++) {
                double x = in[i / FRAME][i % FRAME], y = out[i + lag];
                xy += x * y;
                xx += x * x;
                yy += y * y;
            }
            // The +1 keeps the division finite when both signals are silent. By Cauchy–Schwarz the
            // ratio stays at or below 1.
            best = Math.max(best, xy / Math.sqrt(xx * yy + 1));
        }
        return best;
    }

    @Test
    public void opusFramesComeBackAtTheRecordersFixedSize() {
        OpusEncoder encoder = new OpusEncoder();
        OpusDecoder decoder = new OpusDecoder();
        encoder.init(RATE, 1, FRAME);
        decoder.init(RATE, 1, FRAME);
        short[][] in = voice();
        short[] out = new short[FRAMES * FRAME], lin = new short[FRAME];
        for (int f = 0; f < FRAMES; f++) {
            byte[] encoded = new byte[28];
            // Recorder packs frames at multiples of this count into packages of 28-byte frames
            assertEquals(28, encoder.encode(in[f], encoded));
            // Every packet must decode to exactly one full frame of 160 samples.
            assertEquals(FRAME, decoder.decode(encoded, lin));
            System.arraycopy(lin, 0, out, f * FRAME, FRAME);
        }
        encoder.close();
        decoder.close();
        double c = correlation(in, out);
        assertTrue("correlation " + c, c > 0.8);
    }

    @Test
    public void speexFramesComeBackAtTheSizeOfTheirQuality() {
        int quality = 4;
        Speex.open(quality);
        short[][] in = voice();
        short[] out = new short[FRAMES * FRAME], lin = new short[FRAME];
        for (int f = 0; f < FRAMES; f++) {
            // The buffer is sized by getEncodedSize for the chosen quality, and the next assertion
            // requires the encoder to fill it exactly.
            byte[] encoded = new byte[Speex.getEncodedSize(quality)];
            assertEquals(encoded.length, Speex.encode(in[f], encoded));
            assertEquals(FRAME, Speex.decode(encoded, encoded.length, lin));
            System.arraycopy(lin, 0, out, f * FRAME, FRAME);
        }
        Speex.close();
        double c = correlation(in, out);
        assertTrue("correlation " + c, c > 0.8);
    }
}
