// Stand-in for Play services tasks: Continuation (obfuscated name a). Plain stand-in, not the real SDK.
package d.e.b.d.l;

public interface a<T, R> {
    R then(i_2<T> task) throws Exception;
}
