package fensaza.bloodsugartracking.diabetesapp.views.flexbox;

/**
 * How FlexboxLayoutManager places the items of a row along it.
 */
public final class JustifyContent {
    /** Rows start at the left edge. */
    public static final int FLEX_START = 0;
    /** Rows end at the right edge. */
    public static final int FLEX_END = 1;
    /** Rows are centred. */
    public static final int CENTER = 2;
    /** The free space goes between the items, none at the edges. */
    public static final int SPACE_BETWEEN = 3;
    /** Each item gets the same free space on both sides. */
    public static final int SPACE_AROUND = 4;

    private JustifyContent() {
    }
}
