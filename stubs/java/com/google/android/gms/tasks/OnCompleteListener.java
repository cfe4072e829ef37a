// Stand-in for Play services tasks: OnCompleteListener. Plain stand-in, not the real SDK.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
