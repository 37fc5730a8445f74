// Stand-in for the video compressor's CompressListener: progress (0..1), then completion or failure.
package callback;

public interface CompressListener {
    default void onProgress(float progress) {
    }

    default void onComplete() {
    }

    default void onFailure(Exception e) {
    }
}
