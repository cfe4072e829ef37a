/*
 * Shows a swipeable series of intro pages with a row of page dots. Every page but the last shows a
 * next arrow, and the last page shows a done button. onCreate connects the ViewPager to
 * IntroPagerAdapter, which inflates one layout per entry of introLayouts. It also attaches
 * pageChangeListener, which redraws the dots and swaps the arrow for the done button on the last
 * page. Tapping done stores a first-open flag of false in shared preferences and hands over to
 * LoginActivity. The adapter, the listener and drawDots all read introLayouts, so it must be
 * filled before any of them runs.
 */
package com.lannolix.ratatouille.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lannolix.ratatouille.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

public class IntroActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public LinearLayout dotsLayout;

    public int[] introLayouts;

    public Button doneButton;
    public ImageView nextImage;
    
    public void onNextClicked(View v){

        // The bound check makes the arrow do nothing past the last page: with three layouts, a tap
        // on page 2 computes 3, which is not below 3, so the pager stays put.
        int nextPage = viewPager.getCurrentItem() + 1;

        if (nextPage < introLayouts.length) {
            viewPager.setCurrentItem(nextPage);
        }

    }

    /**
     * finish() removes the intro from the back stack, so Back from the login screen does not
     * return here. apply() writes in the background without blocking the click.
     */
    public void onDoneClicked(View v){
        // mark the intro as already seen
        SharedPreferences sharePref = getApplicationContext().getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePref.edit();
        editor.putBoolean("share_pref_first_open", false);
        editor.apply();

        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        // Zero animation resources switch off the enter and exit transitions, so the login screen
        // appears without a slide.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the content lay out behind the status bar; with the transparent status bar set
        // further down, the intro pages fill the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.activity_intro);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        doneButton = findViewById(R.id.btn_done);
        nextImage = findViewById(R.id.imgNext);

        // layouts of all welcome sliders
        introLayouts = new int[]{
                R.layout.layout_intro_1,
                R.layout.layout_intro_2,
                R.layout.layout_intro_3
        };

        // adding bottom dots
        drawDots(0);

        // The system bar background flag is what lets setStatusBarColor take effect, and
        // transparent lets the pages drawn behind the bar show through.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        IntroPagerAdapter viewPagerAdapter = new IntroPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        // The listener only fires on page changes, so the drawDots(0) call above sets the dots for
        // the first page, and the layout sets the starting visibility of the arrow and the done
        // button.
        viewPager.addOnPageChangeListener(pageChangeListener);

        nextImage.setOnClickListener(this::onNextClicked);

        doneButton.setOnClickListener(this::onDoneClicked);

    }

    /**
     * Rebuilds every dot from scratch on each call instead of recoloring. Both color arrays are
     * indexed by the current page, so each resource array needs at least as many entries as there
     * are pages. For example, on page 1 every dot first takes inactiveColors[1], then dot 1 is
     * recolored to activeColors[1].
     */
    public final void drawDots(int currentPage) {
        TextView[] dots = new TextView[introLayouts.length];

        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);

        // Clearing first keeps exactly one dot per page across repeated calls.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("\u2022"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(inactiveColors[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // The length check covers an empty introLayouts, where dots[currentPage] would be out of
        // range.
        if (dots.length > 0)
            dots[currentPage].setTextColor(activeColors[currentPage]);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            drawDots(position);
            // The last index is length - 1, which is 2 for the three layouts.
            if (position == introLayouts.length - 1) {
                // last page: show the done button
                doneButton.setVisibility(View.VISIBLE);
                nextImage.setVisibility(View.INVISIBLE);
            } else {
                // still pages left
                doneButton.setVisibility(View.INVISIBLE);
                nextImage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Each page's view is its own key, so isViewFromObject() can compare by identity and destroyItem() can remove the
     * object directly.
     */
    public class IntroPagerAdapter extends PagerAdapter {

        /**
         * Looked up again on every instantiateItem call, not once.
         */
        public LayoutInflater inflater;

        @Override
        public int getCount() {
            return introLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Passing false for attachToRoot and then calling addView attaches the page exactly
            // once, with the container's layout params applied during inflation.
            View view = inflater.inflate(introLayouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the same view instantiateItem returned, so the container drops pages the
            // pager no longer keeps.
            container.removeView(view);
        }
    }

}
