/**
 * Four public integer tables filled once in a static initializer: flagTable and widthTable have
 * eight entries each, and indexTable and countTable four each.
 */
public final class Tables {
    public static final int[] flagTable;
    public static final int[] widthTable;
    public static final int[] indexTable;
    public static final int[] countTable;
    
    static {
        flagTable = new int[] { 1, 8, 1, 0, 0, 0, 0, 0 };
        widthTable = new int[] { 9, 20, 13, 13, 17, 17, 9, 20 };
        indexTable = new int[] { 2, 3, 6, 2 };
        countTable = new int[] { 4, 5, 8, 4 };
    }
}
