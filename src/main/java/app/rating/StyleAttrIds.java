package app.rating;

/**
 * Holds four public static int arrays of attribute ids, named toolbar, button, dialog and card.
 * The class has no methods.
 */
public final class StyleAttrIds {

    /**
     * Within each array the values are in ascending order.
     */
    public static final int[] toolbarAttrs = {
            2130903446, 2130903447, 2130903448, 2130903449, 2130903450,
            2130903451, 2130903452, 2130903453};

    public static final int[] buttonAttrs = {
            2130903568, 2130903569, 2130903570, 2130903571, 2130903572,
            2130903573, 2130903920, 2130904037, 2130904038};

    public static final int[] dialogAttrs = {2130903111, 2130903112};

    public static final int[] cardAttrs = {
            2130903423, 2130903505, 2130903515, 2130903923,
            2130903933, 2130903936, 2130904040};

}
