package app.ui.slider;

import androidx.viewpager.widget.ViewPager;

import com.lannolix.ratatouille.customView.ImageSlider;

public final class SliderAutoScroll implements Runnable {

    public final ImageSlider slider;

    public SliderAutoScroll(ImageSlider slider) {
        this.slider = slider;
    }

    @Override
    public final void run() {
        // Wrap around to the first page after the last one
        if (slider.currentPosition == slider.itemCount) {
            slider.currentPosition = 0;
        }
        ViewPager viewPager = slider.viewPager;
        // The post-increment shows the stored index and leaves the next index for the following
        // run.
        viewPager.setCurrentItem(slider.currentPosition++, true);
    }
}
