// Stand-in for Play Billing: the timeout runnable of querySkuDetailsAsync (obfuscated name x). Plain stand-in, not the real SDK.
package d.b.a.a;

public class x implements Runnable {
    private final i_2 listener;

    public x(i_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(s.k, null);
    }
}
