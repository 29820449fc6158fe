/*
 * Plain mutable holder for an x, y float pair with count and mode ints; instances is static and
 * shared by every Bounds.
 */
package app.geometry;

public class Bounds {

    public float x;
    public float y;
    public static int instances;

    public int count = 0;
    public int mode = 0;

    public Bounds() {
    }

    public Bounds(final float x, final float y) {
        this.x = x;
        this.y = y;
    }
}
