/*
 * Fills a polygon given as parallel vertex arrays plus an offset, clipped to rows 0 to 377 and
 * columns up to 240, using a scanline edge list. Each non-horizontal side becomes a top-down
 * record of start row, end row, 16.16 x and per-row x step. The records are sorted by start row.
 * The row loop then keeps the active edges between first and last and fills between pairs of
 * crossings.
 */
import javax.microedition.lcdui.Graphics;

public final class PolygonFiller {
   private static int START_INDEX = 0;
   private static int END_INDEX = 1;
   private static int X_INDEX = 2;
   private static int STEP_INDEX = 3;
   /**
    * At most 34 records fit, so a call may contribute at most 34 edges that reach the visible
    * rows.
    */
   private static int[][] edges = new int[34][];

   // Scanline fill; edge x positions are 16.16 fixed point
   public static void fillPolygon(Graphics graphics, int[] xs, int offsetX, int[] ys, int offsetY) {
      int count = xs.length;

      for (int n = 0; n < 34; n++) {
         edges[n] = new int[4];
      }

      // Starting from the last vertex makes the closing side, from it to vertex 0, the first edge
      // built.
      int prevX = xs[count - 1] + offsetX;
      int lastY = ys[count - 1] + offsetY;
      int prevY = lastY;
      int maxY = lastY;
      int minY = lastY;
      int edgeCount = 0;
      int n = 0;

      while (n < count) {
         int x = xs[n] + offsetX;
         int y;
         edge: {
            int top;
            int bottom;
            int topX;
            int bottomX;
            if ((y = ys[n] + offsetY) > prevY) {
               if (y > maxY) {
                  maxY = y;
               }

               top = prevY;
               bottom = y;
               topX = prevX;
               bottomX = x;
            } else {
               // Horizontal edges are skipped
               if (y >= prevY) {
                  break edge;
               }

               if (y < minY) {
                  minY = y;
               }

               top = y;
               bottom = prevY;
               topX = x;
               bottomX = prevX;
            }

            // Edges wholly above row 0, or starting at row 378 or below, are dropped. From (10, 0)
            // to (20, 10) the step is (10 << 16) / 10, one pixel per row. An edge starting at row
            // -4 with step 2 << 16 has its x moved 8 pixels and starts at row 0.
            if (bottom > 0 && top < 378) {
               int edgeX = topX << 16;
               int step = (bottomX - topX << 16) / (bottom - top);
               if (top < 0) {
                  edgeX += step * (0 - top);
                  top = 0;
               }

               edges[edgeCount][START_INDEX] = top;
               edges[edgeCount][END_INDEX] = bottom;
               edges[edgeCount][X_INDEX] = edgeX;
               edges[edgeCount][STEP_INDEX] = step;
               edgeCount++;
            }
         }

         n++;
         prevX = x;
         prevY = y;
      }

      // Sort edges by their top row
      for (int a = 0; a < edgeCount; a++) {
         for (int b = a + 1; b < edgeCount; b++) {
            if (edges[a][START_INDEX] > edges[b][START_INDEX]) {
               int[] swap = edges[a];
               edges[a] = edges[b];
               edges[b] = swap;
            }
         }
      }

      if (minY < 0) {
         minY = 0;
      }

      if (maxY > 378) {
         maxY = 378;
      }

      int first = 0;
      int last = 0;

      for (int row = minY; row < maxY; row++) {
         // Activate edges starting at this row
         for (; last < edgeCount && edges[last][START_INDEX] <= row; last++) {
         }

         // Retire edges ending at this row
         for (int k = first; k < last; k++) {
            // End rows are exclusive, so a vertex shared by two edges is crossed once; the retired
            // edge is dropped and the edge at first takes its slot.
            if (edges[k][END_INDEX] <= row) {
               edges[k] = edges[first];
               edges[first] = new int[4];
               first++;
            }
         }

         // For each pair, the two smallest remaining x values are moved into slots k and k + 1, so
         // pairs cover the inside spans from left to right.
         for (int k = first; k + 1 < last; k += 2) {
            for (int m = k + 1; m < last; m++) {
               if (edges[k][X_INDEX] > edges[m][X_INDEX]) {
                  int[] swap = edges[k];
                  edges[k] = edges[m];
                  edges[m] = swap;
               }
            }

            for (int m = k + 2; m < last; m++) {
               if (edges[k + 1][X_INDEX] > edges[m][X_INDEX]) {
                  int[] swap = edges[k + 1];
                  edges[k + 1] = edges[m];
                  edges[m] = swap;
               }
            }

            int left = edges[k][X_INDEX] >> 16;
            int right = edges[k + 1][X_INDEX] >> 16;
            if (left < 240 && right > 0) {
               if (left < 0) {
                  left = 0;
               }

               if (right > 240) {
                  right = 240;
               }

               // Fills columns left + 1 through right after clipping both ends to 0 and 240.
               graphics.fillRect(left + 1, row, right - left, 1);
            }
         }

         for (int k = first; k < last; k++) {
            // Advances every active edge by its step for the next row.
            edges[k][X_INDEX] += edges[k][STEP_INDEX];
         }
      }
   }
}
