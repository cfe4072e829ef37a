// Stand-in for Firebase Auth: UserInfo (obfuscated name p). Plain stand-in, not the real SDK.
package d.e.d.o;

public interface p {
    /** getProviderId() */
    String v();

    /** getDisplayName() */
    String s();

    /** getEmail() */
    String o();
}
