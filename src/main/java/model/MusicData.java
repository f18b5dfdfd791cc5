package model;

/**
 * The audio track a video is saved with.
 */
public class MusicData {
    public String path;
    /**
     * Milliseconds, while VideoEncoder takes its duration in microseconds.
     */
    public long durationMs;
}
