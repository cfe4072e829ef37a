// Stand-in for Firebase Messaging: the continuation that takes the token from the instance id task (obfuscated name j_2).
// Plain stand-in, not the real SDK.
package d.e.d.a0;

import d.e.b.d.l.a;
import d.e.b.d.l.i_2;

public final class j_2 implements a<String, String> {
    public static final j_2 a = new j_2();

    private j_2() {
    }

    @Override
    public String then(i_2<String> task) {
        return task.j();
    }
}
