package app.adapters;

import android.view.View;

import app.listener.IntCallback;

/**
 * Reports a fixed slider position to adapter.callback on tap. The position is captured at
 * construction, and a null callback makes the tap do nothing.
 */
public final class HolderPositionClickListener implements View.OnClickListener {

    public final ImageSliderAdapter adapter;
    public final int position;

    public HolderPositionClickListener(ImageSliderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        IntCallback callback = adapter.callback;
        if (callback != null) {
            callback.onResult(this.position);
        }
    }
}
