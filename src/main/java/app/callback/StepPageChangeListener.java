/*
 * Keeps the step counter text and the progress bar in line with the page selected in the step
 * pager. Scroll events are ignored.
 */
package app.callback;

import androidx.viewpager.widget.ViewPager;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.activity.RecipesStepByStepModeActivity;

public class StepPageChangeListener implements ViewPager.OnPageChangeListener {

    public final RecipesStepByStepModeActivity activity;

    public StepPageChangeListener(RecipesStepByStepModeActivity activity) {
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
        // Pages count from zero and steps from one. Page 0 of 5 preparations reads as step 1 of 5
        // through the current_step format.
        activity.currentStepText.setText(activity.getResources().
                getString(R.string.current_step, position + 1, activity.preparations.size()));
        // Progress gets the same one-based step, so page 4 of 5 sets progress to 5.
        activity.progressSeekBar.setProgress(position + 1);
    }
}
