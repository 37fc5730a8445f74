// Stand-in for a video compressor library. Video can't be re-encoded here, so start() copies the
// input to the output unchanged (width, height and bitrate are not applied) and reports success,
// which is what the caller needs to go on; an IO error or RxFFmpegInvoke.exit() reports failure.
package compressor;

import android.content.Context;

import callback.CompressListener;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

public class VideoCompressor {
    private final Context context;
    private String input;
    private String output;
    private int width;
    private int height;
    private int bitrate;
    private CompressListener listener = new CompressListener() {
    };

    private VideoCompressor(Context context) {
        this.context = context;
    }

    public static VideoCompressor with(Context context) {
        return new VideoCompressor(context);
    }

    public VideoCompressor setInput(String input) {
        this.input = input;
        return this;
    }

    public VideoCompressor setOutput(String output) {
        this.output = output;
        return this;
    }

    public VideoCompressor setWidth(int width) {
        this.width = width;
        return this;
    }

    public VideoCompressor setHeight(int height) {
        this.height = height;
        return this;
    }

    public VideoCompressor setBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public VideoCompressor setListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Copies on a background thread; the listener is called from that thread. */
    public void start() {
        CompressListener callback = listener;
        RxFFmpegInvoke.getInstance().run(() -> {
            try {
                copy(new File(input), new File(output), callback);
            } catch (IOException e) {
                new File(output).delete();
                callback.onFailure(e);
                return;
            }
            callback.onComplete();
        });
    }

    private static void copy(File from, File to, CompressListener callback) throws IOException {
        long total = Math.max(1, from.length());
        long done = 0;
        int reportedPercent = -1;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException("compression cancelled");
                }
                out.write(buffer, 0, n);
                done += n;
                int percent = (int) (done * 100 / total);
                if (percent != reportedPercent) {
                    reportedPercent = percent;
                    callback.onProgress(done / (float) total);
                }
            }
        }
    }
}
