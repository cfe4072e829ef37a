package com.lannolix.ratatouille.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class MyEditText extends EditText {
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview the default typeface is kept and no asset is read.
        if (!isInEditMode()) {
            Context ctx = getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "context");
            Typeface myFont = Typeface.createFromAsset(ctx.getAssets(), "fonts/baloo_tamma2_medium.ttf");
            this.setTypeface(myFont);
        }
    }
}
