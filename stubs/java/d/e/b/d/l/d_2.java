// Stand-in for Play services tasks: OnCompleteListener (obfuscated name d_2). Plain stand-in, not the real SDK.
package d.e.b.d.l;

public interface d_2<T> {
    /** onComplete(task) */
    void a(i_2<T> task);
}
