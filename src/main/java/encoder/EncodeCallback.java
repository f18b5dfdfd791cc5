package encoder;

/**
 * Told of an ffmpeg run's progress (0..1), then of its success or failure, on the main thread.
 */
public interface EncodeCallback {
    /**
     * VideoEncoder caps this at 1, even when the reported time passes the duration.
     */
    void onProgress(float fraction);

    void onSuccess();

    void onFailure();
}
