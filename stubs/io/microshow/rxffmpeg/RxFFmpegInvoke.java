// Stand-in for RxFFmpeg's RxFFmpegInvoke. There is no ffmpeg here; the only work it runs is
// compressor.VideoCompressor's copy jobs, and exit() cancels those.
package io.microshow.rxffmpeg;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private final Set<Thread> running = ConcurrentHashMap.newKeySet();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs a job on its own thread until it ends or exit() interrupts it. */
    public void run(Runnable job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } finally {
                running.remove(Thread.currentThread());
            }
        }, "rxffmpeg");
        running.add(thread);
        thread.start();
    }

    /** Stops every running job. */
    public void exit() {
        for (Thread thread : running) {
            thread.interrupt();
        }
    }
}
