package app.ui.slider;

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
        // onPageSelected stores the shown index, so each run moves one page on.
        slider.viewPager.setCurrentItem((slider.currentPosition + 1) % slider.itemCount, true);
    }
}
