/*
 * Holds a fixed-size byte grid of width b and height c, stored row by row. Cells are read and
 * written by (x, y), as raw bytes or as booleans mapped to 1 and 0. The grid can be dumped as
 * text, one line per row.
 */
package d.e.f.n.c;

import java.lang.reflect.Array;

public final class b {
    public final byte[][] a;
    public final int b;
    public final int c;

    public b(int width, int height) {
        int[] dimensions = new int[2];
        dimensions[1] = width;
        dimensions[0] = height;
        // Dimensions {c, b} make the outer array the rows, so every accessor reads a[y][x] with x
        // below b and y below c.
        a = (byte[][]) Array.newInstance(byte.class, dimensions);
        b = width;
        this.c = height;
    }

    public byte a(int x, int y) {
        return a[y][x];
    }

    public void b(int x, int y, int value) {
        a[y][x] = (byte) value;
    }

    public void c(int x, int y, boolean value) {
        a[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString() {
        // The initial capacity allows two characters per cell plus two. The per-row newlines go
        // beyond that, and StringBuilder grows to fit them.
        StringBuilder builder = new StringBuilder(b * 2 * c + 2);
        for (int y = 0; y < c; y++) {
            byte[] row = a[y];
            for (int x = 0; x < b; x++) {
                byte cell = row[x];
                // Each cell prints as two characters: 0 as " 0", 1 as " 1", and any other value as
                // two spaces. A 2×1 grid holding 1 then 0 gives " 1 0\n".
                builder.append(cell != 0 ? cell != 1 ? "  " : " 1" : " 0");
            }
            builder.append('\n');
        }
        return builder.toString();
    }
}
