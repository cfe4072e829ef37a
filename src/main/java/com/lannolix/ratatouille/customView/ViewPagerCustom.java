/*
 * A ViewPager that ignores touch swipes unless swipeEnabled is set. The flag starts false and is
 * changed only through setEnableSwipe. Changing pages in code still works either way.
 */
package com.lannolix.ratatouille.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerCustom extends ViewPager {

    public boolean swipeEnabled = false;

    public ViewPagerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, the short-circuit returns false without calling super, so the pager
        // neither intercepts nor consumes touches and they stay with the child views.
        return this.swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.swipeEnabled && super.onTouchEvent(event);
    }
    public void setEnableSwipe(boolean enable)
    {
        this.swipeEnabled = enable;
    }
}
