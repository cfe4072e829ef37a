// Stand-in for the Facebook SDK: FacebookException (obfuscated name m). Plain stand-in, not the real SDK.
package d.a;

public class m extends RuntimeException {
    public m(String message) {
        super(message);
    }
}
