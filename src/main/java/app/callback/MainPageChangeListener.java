/*
 * Page change listener for MainActivity whose three callbacks all have empty bodies. Attaching it
 * receives scroll, state and selection events and ignores every one of them.
 */
package app.callback;

import androidx.viewpager.widget.ViewPager;

import com.lannolix.ratatouille.activity.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {

    }
}
