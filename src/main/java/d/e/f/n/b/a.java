/*
 * Four constants, each storing a distinct int from 0 to 3 in e, not in declaration order.
 */
package d.e.f.n.b;

public enum a {
    L(1),
    M(0),
    Q(3),
    H(2);

    public final int e;

    a(int bits) {
        this.e = bits;
    }
}
