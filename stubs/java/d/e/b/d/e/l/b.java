// Stand-in for Google Play services: ApiException (obfuscated name b). Plain stand-in, not the real SDK.
package d.e.b.d.e.l;

public class b extends Exception {
    private final int statusCode;

    public b(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
