// Stand-in for the Facebook SDK: LoginResult (obfuscated name n). Plain stand-in, not the real SDK.
package d.a.l0;

import com.facebook.AccessToken;

public class n {
    /** access token */
    public final AccessToken a;

    public n(AccessToken accessToken) {
        this.a = accessToken;
    }
}
