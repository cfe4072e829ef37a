// Stand-in for the Facebook SDK: FacebookCallback<LoginResult> (obfuscated name k_2). Plain stand-in, not the real SDK.
package d.a;

public interface k_2 {
    /** onSuccess(LoginResult): the object is a d.a.l0.n */
    void onSuccess(Object result);

    /** onCancel() */
    void a();

    /** onError(FacebookException) */
    void b(m error);
}
