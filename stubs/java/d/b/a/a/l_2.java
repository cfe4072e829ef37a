// Stand-in for Play Billing: the call behind queryPurchases (obfuscated name l_2). Plain stand-in, not the real SDK.
package d.b.a.a;

import java.util.concurrent.Callable;

public class l_2 implements Callable<f_2.a> {
    private final b client;
    private final String skuType;

    public l_2(b client, String skuType) {
        this.client = client;
        this.skuType = skuType;
    }

    @Override
    public f_2.a call() {
        return client.queryPurchases(skuType);
    }
}
