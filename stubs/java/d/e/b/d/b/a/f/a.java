// Stand-in for Google Sign-In: GoogleSignInClient (obfuscated name a). Plain stand-in, not the real SDK.
package d.e.b.d.b.a.f;

import android.content.Intent;

import d.e.b.d.l.i_2;

public abstract class a {
    /** getSignInIntent() */
    public abstract Intent e();

    /** signOut() */
    public abstract i_2<Void> f();
}
