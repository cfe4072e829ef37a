// Stand-in for Play Billing: the call behind querySkuDetailsAsync (obfuscated name w). Plain stand-in, not the real SDK.
package d.b.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class w implements Callable<Void> {
    private final b client;
    private final String skuType;
    private final List<String> skus;
    private final i_2 listener;

    public w(b client, String skuType, List<String> skus, String unused, i_2 listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.skuDetails(skuType, skus, listener);
        return null;
    }
}
