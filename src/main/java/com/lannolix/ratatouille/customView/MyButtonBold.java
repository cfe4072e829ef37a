/*
 * A Button that loads the bold font from assets in its constructor, creating a new Typeface for
 * every instance.
 */
package com.lannolix.ratatouille.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public final class MyButtonBold extends Button {
    public MyButtonBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/baloo_tamma2_bold.ttf"));
    }
}
