/*
 * Callback that hands a single int result back to its caller.
 */
package app.listener;

public interface IntCallback {
    void onResult(int value);
}
