// Stand-in for Play services tasks: Task (obfuscated name i_2). Plain stand-in, not the real SDK.
package d.e.b.d.l;

import android.app.Activity;

import java.util.concurrent.Executor;

public abstract class i_2<T> {
    /** isSuccessful() */
    public abstract boolean m();

    /** getException() */
    public abstract Exception i();

    /** getResult() */
    public abstract T j();

    /** getResult(Class): throws the task's exception when it is of that class */
    public abstract <X extends Throwable> T k(Class<X> exceptionType) throws X;

    /** addOnCompleteListener(Activity, listener) */
    public abstract i_2<T> b(Activity activity, d_2<T> listener);

    /** addOnCompleteListener(Executor, listener) */
    public abstract i_2<T> o(Executor executor, d_2<T> listener);

    /** continueWith(Continuation) */
    public abstract <R> i_2<R> e(a<T, R> continuation);
}
