package model;

/**
 * One saved video, as the My creations list shows it.
 */
public class VideoItem {
    /**
     * A file in StorageDirProvider.videoDir, the folder My creations lists.
     */
    public String path;
    public String title;
    public long duration;
    public long dateTaken;
}
