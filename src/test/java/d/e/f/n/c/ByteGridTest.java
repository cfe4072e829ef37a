/*
 * Checks that values written to a b of 3 by 2 with b and c read back through a and appear in its
 * text, and that the values of a's enum carry field e as 1, 0, 3, 2.
 */
package d.e.f.n.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class ByteGridTest {

    @Test
    public void setsReadsAndPrintsCells() {
        b grid = new b(3, 2);
        grid.b(2, 1, 1);
        grid.c(0, 0, true);
        grid.b(1, 0, 7);
        assertEquals(1, grid.a(2, 1));
        assertEquals(1, grid.a(0, 0));
        assertEquals(0, grid.a(1, 1));
        assertEquals(" 1   0\n 0 0 1\n", grid.toString());
    }

    @Test
    public void levelsCarryTheirFormatBitsNotTheirOrder() {
        // In declaration order the e values are 1, 0, 3, 2, so e is not the ordinal.
        assertArrayEquals(new int[]{1, 0, 3, 2}, Arrays.stream(d.e.f.n.b.a.values()).mapToInt(level -> level.e).toArray());
    }
}
