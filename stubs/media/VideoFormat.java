package media;

/**
 * Stand-in for the video player library's media format type. The listener interface only names it
 * as a parameter type; no member of it is used.
 */
public class VideoFormat {
}
