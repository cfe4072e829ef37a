/*
 * A TextView that loads the regular font from assets in its constructor, creating a new Typeface
 * for each instance.
 */
package com.lannolix.ratatouille.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public final class MyTextView extends TextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/baloo_tamma2_regular.ttf"));

    }
}
