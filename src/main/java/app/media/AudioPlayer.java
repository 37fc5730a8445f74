package app.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * A PCM player: the constructor makes a streaming AudioTrack (16 kHz, mono, 16-bit); play(byte[])
 * writes the samples and plays them, release() frees the track.
 */
public class AudioPlayer {
    public static final int SAMPLE_RATE = 16000;
    private final AudioTrack audioTrack;

    public AudioPlayer() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048), AudioTrack.MODE_STREAM);
    }

    public void play(byte[] pcm) {
        audioTrack.play();
        audioTrack.write(pcm, 0, pcm.length);
    }

    public void release() {
        audioTrack.stop();
        audioTrack.release();
    }
}
