// Stand-in for Firebase: Subscriber (event bus). Plain stand-in, not the real SDK.
package d.e.d.u;

public interface d {
    /** subscribe(type, handler) */
    void a(Class<?> type, b handler);

    /** unsubscribe(type, handler) */
    void c(Class<?> type, b handler);
}
