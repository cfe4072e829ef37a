// Stand-in for Play services tasks: the task implementation (obfuscated name f0). Plain stand-in, not the real SDK.
// Every task is complete when made: listeners are called at once (or through the executor given).
package d.e.b.d.l;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class f0<T> extends Task<T> {
    private final T result;
    private final Exception exception;

    private f0(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> f0<T> forResult(T result) {
        return new f0<>(result, null);
    }

    public static <T> f0<T> forException(Exception exception) {
        return new f0<>(null, exception);
    }

    @Override
    public boolean m() {
        return exception == null;
    }

    @Override
    public Exception i() {
        return exception;
    }

    @Override
    public T j() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public <X extends Throwable> T k(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return j();
    }

    @Override
    public i_2<T> b(Activity activity, d_2<T> listener) {
        listener.a(this);
        return this;
    }

    @Override
    public i_2<T> o(Executor executor, d_2<T> listener) {
        executor.execute(() -> listener.a(this));
        return this;
    }

    @Override
    public <R> i_2<R> e(a<T, R> continuation) {
        try {
            return forResult(continuation.then(this));
        } catch (Exception e) {
            return forException(e);
        }
    }
}
