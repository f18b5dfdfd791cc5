package data;

import java.util.ArrayList;

/**
 * The template list from the server: one entry per template in each list, at the same index.
 */
public class AppData {
    /**
     * Parallel lists: index i of every list is the same template, so they must be filled together
     * and kept the same length. All are null until assigned.
     */
    public static ArrayList<String> images;
    public static ArrayList<String> filterNames;
    public static ArrayList<String> filterZips;
    public static ArrayList<String> videoLinks;
    public static ArrayList<String> photoNumbers;
    public static ArrayList<String> sizes;
    public static ArrayList<String> songs;
    public static ArrayList<String> artists;
    public static ArrayList<String> albums;
    public static ArrayList<String> creditBy;
    public static ArrayList<String> uploadBy;
    public static ArrayList<String> descriptions;
}
