package model;

/**
 * One photo of the device's gallery, as listed by folder on MyApplication.
 */
public class PhotoItem {
    /**
     * The name of the photo's own folder: "Party" for /sdcard/DCIM/Party/a.jpg.
     */
    public String folderName;
    public String path;
    // How many times the photo is in the selection; shown on its tile.
    public int selectCount;
}
