// Stand-in for Play services tasks: TaskExecutors (obfuscated name k_2). Plain stand-in, not the real SDK.
package d.e.b.d.l;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class k_2 {
    /** MAIN_THREAD: runs at once on the main thread, else posts to the main looper */
    public static final Executor a = command -> {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private k_2() {
    }
}
