package imaging;

/**
 * The size a template's image slot wants, and the file name the crop is saved under.
 */
public class ImageInfo {
    public int height;
    public String name;
    public int width;

    /**
     * The arguments are height, name, width, in that order, not width first.
     */
    public ImageInfo(int height, String name, int width) {
        this.height = height;
        this.name = name;
        this.width = width;
    }
}
