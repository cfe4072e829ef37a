/*
 * A TextView that loads the medium font from assets in its constructor, creating a new Typeface
 * for each instance.
 */
package com.lannolix.ratatouille.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public final class MyTextViewMedium extends TextView {
    public MyTextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/baloo_tamma2_medium.ttf"));

    }
}
