// Stand-in for Firebase: EventHandler (obfuscated name b). Plain stand-in, not the real SDK.
package d.e.d.u;

public interface b {
    void a(Object event);
}
