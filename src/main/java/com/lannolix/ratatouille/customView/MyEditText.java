/*
 * An EditText that loads the medium font from assets, but skips it when isInEditMode is true, as
 * in layout previews.
 */
package com.lannolix.ratatouille.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public final class MyEditText extends EditText {
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/baloo_tamma2_medium.ttf"));
        }
    }
}
