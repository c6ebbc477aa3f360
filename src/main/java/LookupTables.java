/**
 * Holds four static final int arrays, two of eight entries and two of four; the references are
 * final, but their elements can still be written.
 */
public final class LookupTables {
    public static final int[] orientationFlags = new int[] {
        0x01, 0x0A, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00
    };
    
    public static final int[] spriteWidths = new int[] {
        12, 26, 16, 26, 26, 30, 12, 26
    };
    
    public static final int[] keyMargins = new int[] {
        3, 5, 8, 3
    };
    public static final int[] keyPaddings = new int[] {
        6, 8, 12, 6
    };
}
