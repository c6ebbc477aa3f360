/*
 * Fills a polygon on a Graphics with a scanline fill clipped to a fixed 320 by 240 area, keeping x
 * positions in 16.16 fixed point. The vertices, shifted by the offsets, become edges stored as
 * [ymin, ymax, x, slope] in one static table that every call reuses, so calls must not overlap.
 * Edges are sorted by top row. Each scanline then admits edges whose top it has reached, retires
 * those it has passed, sorts the rest by x, fills between pairs, and steps each x by its slope.
 */
import javax.microedition.lcdui.Graphics;

public class DevicePolygon {
    /**
     * Fixed-point shift: x values carry 16 fractional bits.
     */
    private static final int   SCALE = 16;
    private static final int   clipX = 0;
    private static final int   clipY = 0;
    private static final int   clipWidth = 320;
    private static final int   clipHeight = 240;
    /**
     * Room for at most 34 stored edges. A polygon with more non-horizontal edges in range
     * overflows the table.
     */
    private static final int   MAX_POINTS = 34;
    private static int    YMIN = 0;
    private static int   YMAX = 1;
    private static int    X = 2;
    private static int    DXDY = 3;
    private static int[][]  edges = new int[MAX_POINTS][];
    
    
     
    public static void fillPolygon(Graphics g, int xPoints[], int xOffset, int yPoints[], int yOffset) {
        int x1, x2, y1, y2, x, y;
        int numPoints = xPoints.length;
        
        // Fresh edge rows are allocated on every call.
        for (int i = 0; i < MAX_POINTS; i++) {
            edges[i] = new int[4];
        }
        
        int count = 0;

        // Starting from the last vertex closes the polygon, because the first edge runs from the
        // last point to the first. An empty xPoints throws, and yPoints must be at least as long
        // as xPoints.
        int xPrev = xPoints[numPoints-1] + xOffset;
        int yPrev = yPoints[numPoints-1] + yOffset;
        int xMax = xPrev, xMin = xPrev, yMax = yPrev, yMin = yPrev;
        
        for (int i = 0; i < numPoints; i++) {
            x = xPoints[i] + xOffset;
            y = yPoints[i] + yOffset;
        
            // bounding box
            if (x < xMin) {
                xMin = x;
            }
            else if (x > xMax) {
                xMax = x;
            }

            // Each edge is stored top to bottom, so y1 < y2 and x1 belongs to y1. A horizontal
            // edge adds no crossing to any scanline.
            if (y > yPrev) {
                if (y > yMax) {
                    yMax = y;
                }
                y1 = yPrev;
                y2 = y;
                x1 = xPrev;
                x2 = x;
            } else if (y < yPrev) {
                if (y < yMin) {
                    yMin = y;
                }
                y1 = y;
                y2 = yPrev;
                x1 = x;
                x2 = xPrev;
            } else {
                xPrev = x; yPrev = y;
                continue; // skip horizontal line
            }
        
            if (y2 <= 0 || y1 >= clipHeight) {
                xPrev = x; yPrev = y;
                continue; // skip edges outside of clip region
            }
        
            // Change in x per row in fixed point. An edge from (0, 0) to (10, 20) gives (10 << 16)
            // / 20 = 32768, half a pixel per row.
            int dx = ((x2 - x1) << SCALE) / (y2 - y1);  // precompute slope
        
            int lx = x1<<SCALE;
        
            // clip top
            if (y1 < clipY) {
                // Moves the start down to the clip top by stepping x once for each skipped row.
                lx += (clipY - y1) * dx;
                y1 = clipY;
            }
        
            // sample data
            edges[count][YMIN] = y1;        // ymin
            edges[count][YMAX] = y2;        // ymax
            edges[count][X] = lx;           // xstart
            edges[count][DXDY] = dx; 
        
            count++;
            xPrev = x; yPrev = y;
        }

         // sort edges in order of smallest y
         for (int j = 0; j < count; j++) {
            for (int i = j + 1; i < count; i++) {
                if (edges[j][YMIN] > edges[i][YMIN]) {
                    int[] tmp = edges[j];
                    edges[j] = edges[i];
                    edges[i] = tmp;
                }
            }
        }
        
        if (yMin < 0) 
            yMin = 0;
        if (yMax > clipHeight)
            yMax = clipHeight;
        
        int edgeIdx = 0;

        // edges in [activeEdgeCount, edgeIdx) are the active ones
        int activeEdgeCount = 0;
        // An edge covers rows ymin up to ymax - 1, so where one edge ends and the next begins,
        // only one of them is active on that row.
        for (y = yMin; y < yMax; y++) {
            // find active edges
            for (int j = edgeIdx; j < count && edges[j][YMIN] <= y; ) {
                j++; edgeIdx++;
            }
        
            // active edges may have moved or need to be removed
            int j;
            for (j = activeEdgeCount; j< edgeIdx; j++) {
                if (edges[j][YMAX] <= y) {
                    // The expired edge trades places with the first active one and is replaced by
                    // an empty row. Moving activeEdgeCount past it drops it from the window.
                    edges[j] = edges[activeEdgeCount];
                    edges[activeEdgeCount] = new int[4];
                    activeEdgeCount++;
                }
            }

            // sort active edges by x
            for (j=activeEdgeCount; j+1<edgeIdx; j+=2) {
                for (int j2 = j+1; j2<edgeIdx; j2++) {
                    if (edges[j][X] > edges[j2][X]) {
                        int[] tmp = edges[j];
                        edges[j] = edges[j2];
                        edges[j2] = tmp;
                    }
                }
        
                for (int j2 = j+2; j2<edgeIdx; j2++) {
                    if (edges[j+1][X] > edges[j2][X]) {
                        int[] tmp = edges[j+1];
                        edges[j+1] = edges[j2];
                        edges[j2] = tmp;
                    }
                }
        
                int xStart = edges[j][X]>>SCALE;
                int xEnd = edges[j + 1][X]>>SCALE;

                // Spans wholly left or right of the clip are skipped, and the others are clamped
                // to 0..320. The fill starts one pixel right of xStart, so 10 to 15 fills columns
                // 11 to 15.
                if (xStart < clipWidth && xEnd > 0) {
                    if (xStart < 0)
                        xStart = 0;
                    if (xEnd > clipWidth)
                        xEnd = clipWidth;
            
                    // fill span
                    g.fillRect(xStart+1, y, xEnd-xStart, 1);
                }
            }
            // Each active edge steps to its x for the next row.
            for (j = activeEdgeCount; j < edgeIdx; j++) {
                edges[j][X] += edges[j][DXDY];           // increment
            }
        }
    }
}
