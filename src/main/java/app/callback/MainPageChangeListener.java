package app.callback;

import androidx.viewpager.widget.ViewPager;

import com.lannolix.ratatouille.activity.MainActivity;

/**
 * All three callbacks are empty, so page scroll and state changes trigger nothing here.
 */
public class MainPageChangeListener implements ViewPager.i_2 {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
    }

    @Override
    public void c(int state) {

    }
}
