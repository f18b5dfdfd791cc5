package io.microshow.rxffmpeg;

/**
 * Stand-in for the RxFFmpeg library's subscriber: told of progress (percent of the input
 * duration, and the time reached in microseconds), then of the finish or the error. Called on the
 * main thread.
 */
public abstract class RxFFmpegSubscriber {
    /**
     * No onCancel here, unlike RxFFmpeg's.
     */
    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onError(String message);
}
