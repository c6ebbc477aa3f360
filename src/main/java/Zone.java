/**
 * Holds a rectangle with an identifier and a kind; inside reports whether a point lies strictly
 * within it, so points on any edge count as outside.
 */
public class Zone {
    public int x;
    public int y;
    public int w;
    public int h;
    public int type;
    public int ZoneID = -999;

    public Zone(int x, int y, int w, int h, int id, int type) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.type = type;
        ZoneID = id;
    }

    public boolean inside(int x, int y) {
        if (x > this.x && x < this.x + this.w && y > this.y && y < this.y + this.h)
            return true;
        else
            return false;
    }
}
