// Stand-in for Play services tasks: OnCompleteListener (public name of d.e.b.d.l.d_2). Plain stand-in, not the real SDK.
package com.google.android.gms.tasks;

import d.e.b.d.l.d_2;
import d.e.b.d.l.i_2;

public interface OnCompleteListener<T> extends d_2<T> {
    void onComplete(Task<T> task);

    @Override
    default void a(i_2<T> task) {
        onComplete((Task<T>) task);
    }
}
