// Stand-in for Play services tasks: Task (public name; the obfuscated d.e.b.d.l.i_2 is its base). Plain stand-in, not the real SDK.
package com.google.android.gms.tasks;

import d.e.b.d.l.i_2;
import d.e.b.d.l.k_2;

public abstract class Task<T> extends i_2<T> {
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        o(k_2.a, listener);
        return this;
    }
}
