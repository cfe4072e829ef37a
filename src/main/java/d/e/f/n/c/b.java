package d.e.f.n.c;

import java.lang.reflect.Array;

/**
 * Byte grid stored as a[row][column], with b columns and c rows.
 */
public final class b {
    public final byte[][] a;
    public final int b;
    public final int c;

    public b(int b1, int c) {
        int[] is = new int[2];
        is[1] = b1;
        is[0] = c;
        // Dimensions {c, b} make the outer array the rows, so every accessor reads a[i1][i] with i
        // below b and i1 below c.
        a = (byte[][]) Array.newInstance(byte.class, is);
        b = b1;
        this.c = c;
    }

    public byte a(int i, int i1) {
        return a[i1][i];
    }

    public void b(int i, int i1, int i2) {
        a[i1][i] = (byte) i2;
    }

    public void c(int i, int i1, boolean z) {
        a[i1][i] = (byte) (z ? 1 : 0);
    }

    @Override
    public String toString() {
        // Room for two characters per cell plus two; for b=3 and c=2 that is exactly 12 cell
        // characters and 2 newlines.
        StringBuilder builder = new StringBuilder(b * 2 * c + 2);
        for (int i = 0; i < c; i++) {
            byte[] bs = a[i];
            for (int i1 = 0; i1 < b; i1++) {
                byte b1 = bs[i1];
                // 0 prints " 0", 1 prints " 1", and any other value prints two spaces.
                builder.append(b1 != 0 ? b1 != 1 ? "  " : " 1" : " 0");
            }
            builder.append('\n');
        }
        return builder.toString();
    }
}
