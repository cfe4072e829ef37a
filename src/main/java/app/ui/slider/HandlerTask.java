/*
 * Adapts a TimerTask so that each scheduled tick passes its stored Runnable to a Handler.
 */
package app.ui.slider;

import android.os.Handler;

import java.util.TimerTask;

public final class HandlerTask extends TimerTask {

    public final Handler handler;
    public final Runnable action;

    public HandlerTask(Handler handler, Runnable action) {
        this.handler = handler;
        this.action = action;
    }

    @Override
    public void run() {
        // Posting runs the action on the handler's looper thread rather than on the timer's
        // background thread.
        handler.post(action);
    }

}
