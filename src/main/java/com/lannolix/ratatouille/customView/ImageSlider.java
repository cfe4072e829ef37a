/*
 * A RelativeLayout that inflates a ViewPager and a row of dot images. The constructor reads styled
 * attributes into fields. setImageList later passes those fields to a new ImageSliderAdapter, and
 * for two or more items it builds the dots and, if enabled, a Timer-driven auto-scroll. Timer
 * ticks reach the UI through a Handler wrapped in a HandlerTask around a SliderAutoScroll built on
 * this view. setItemClickListener only has an effect after setImageList has created the adapter.
 * Detaching from the window cancels the timer.
 */
package com.lannolix.ratatouille.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.lannolix.ratatouille.R;

import app.adapters.ImageSliderAdapter;
import app.listener.IntCallback;
import app.model.Session;
import app.ui.scale.ScaleType;
import app.ui.slider.HandlerTask;
import app.ui.slider.SliderAutoScroll;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Timer;

/**
 * A slider view of images with dots and optional auto sliding.
 */
public final class ImageSlider extends RelativeLayout {
    public ViewPager viewPager;
    public LinearLayout dotsContainer;
    public int cornerRadius;
    /**
     * Set by the page-change listener on each selection. itemCount is set from the list size in
     * setImageList.
     */
    public int currentPosition;
    public int itemCount;
    public int selectedDotId;
    public int unselectedDotId;
    public int titleBackgroundId;
    public ImageView[] dots;
    /**
     * A cancelled Timer cannot take new tasks, so a new one is created before each schedule.
     */
    public Timer slideTimer;
    public long delay;
    public long period;
    public boolean autoSlide;
    public int placeholderId;
    public int errorImageId;
    public ImageSliderAdapter adapter;
    public String textAlign = "START";

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");

        this.slideTimer = new Timer();

        LayoutInflater.from(getContext()).inflate(R.layout.image_slider, this, true);

        this.viewPager = findViewById(R.id.view_pager);
        this.dotsContainer = findViewById(R.id.pager_dots);

        // Must be paired with the recycle() call after all attributes are read.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ImageSlider,
            0, 0);

        // Defaults are corner radius 1, period and delay 1000 ms, and auto slide off.
        this.cornerRadius = attributes.getInt(R.styleable.ImageSlider_iss_corner_radius, 1);
        // The attributes are read as ints and widened to long for Timer.schedule.
        this.period = attributes.getInt(R.styleable.ImageSlider_iss_period, 1000);
        this.delay = attributes.getInt(R.styleable.ImageSlider_iss_delay, 1000);
        this.autoSlide = attributes.getBoolean(R.styleable.ImageSlider_iss_auto_cycle, false);
        this.placeholderId = attributes.getResourceId(R.styleable.ImageSlider_iss_placeholder, R.drawable.placeholder_image);
        this.errorImageId = attributes.getResourceId(R.styleable.ImageSlider_iss_error_image, R.drawable.placeholder_image);
        this.selectedDotId = attributes.getResourceId(R.styleable.ImageSlider_iss_selected_dot, R.drawable.default_selected_dot);
        this.unselectedDotId = attributes.getResourceId(R.styleable.ImageSlider_iss_unselected_dot, R.drawable.default_unselected_dot);
        this.titleBackgroundId = attributes.getResourceId(R.styleable.ImageSlider_iss_title_background, R.drawable.gradient);

        // textAlign stays "START" unless iss_text_align is set.
        if (attributes.getString(R.styleable.ImageSlider_iss_text_align) != null) {
            String textAlign = attributes.getString(R.styleable.ImageSlider_iss_text_align);
            Intrinsics.checkNotNull(textAlign);
            this.textAlign = textAlign;
        }
        attributes.recycle();
    }

    /**
     * Load a list of content items.
     */
    public final void setImageList(List<Session> imageSliderList, ScaleType scaleType) {
        Intrinsics.checkNotNullParameter(imageSliderList, "imageSliderList");

        // The adapter takes the attribute values as they are at this call, so later field changes
        // do not reach it.
        adapter = new ImageSliderAdapter(getContext(), imageSliderList, cornerRadius, errorImageId, placeholderId,
            titleBackgroundId, scaleType, textAlign);

        ViewPager viewpager = this.viewPager;
        Intrinsics.checkNotNull(viewpager);
        viewpager.setAdapter(adapter);

        this.itemCount = imageSliderList.size();

        // Dots and auto sliding are set up only for two or more items. With zero or one item
        // neither is built, and any from an earlier list are removed.
        if (imageSliderList.size() > 1) {
            setupDots(imageSliderList.size());


            if (this.autoSlide) {
                long period = this.period;
                // The no-argument Handler binds to the calling thread's looper. Calling this on
                // the main thread therefore makes the scroll step run there, not on the Timer
                // thread.
                Handler mainHandler = new Handler();
                SliderAutoScroll autoScroll = new SliderAutoScroll(this);

                // Cancels any earlier schedule so repeated calls do not stack. With delay 1000 and
                // period 1000, the first step runs after one second and then once every second.
                slideTimer.cancel();
                slideTimer = new Timer();

                slideTimer.schedule(new HandlerTask(mainHandler, autoScroll), delay, period);
            }
        } else {
            slideTimer.cancel();
            dotsContainer.removeAllViews();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reattaching does not restart sliding. Only another setImageList call schedules it again.
        slideTimer.cancel();
    }

    /**
     * Set a callback for an item click on the slideshow.
     */
    public final void setItemClickListener(IntCallback itemImageSliderClickListener) {
        // When adapter is null, meaning before setImageList, nothing is stored. An adapter from a
        // later setImageList does not carry this callback over.
        Intrinsics.checkNotNullParameter(itemImageSliderClickListener, "itemImageSliderClickListener");

        if (adapter != null) {
            ImageSliderAdapter imageSliderAdapter = adapter;
            Intrinsics.checkNotNullParameter(itemImageSliderClickListener,
                "itemImageSliderClickListener");

            imageSliderAdapter.callback = itemImageSliderClickListener;
        }

    }

    /**
     * Set up dots for each item in the slideshow page.
     * Also set listener for slide change (scroll) event to update the dots.
     */
    private void setupDots(int dotItemCount) {
        LinearLayout linearLayout = this.dotsContainer;
        Intrinsics.checkNotNull(linearLayout);
        linearLayout.removeAllViews();
        this.dots = new ImageView[dotItemCount];

        for (int i = 0; i < dotItemCount; i++) {
            ImageView[] imageViewObject = this.dots;
            Intrinsics.checkNotNull(imageViewObject);
            imageViewObject[i] = new ImageView(this.getContext());
            ImageView[] imageViewObj = this.dots;
            Intrinsics.checkNotNull(imageViewObj);
            ImageView imageView = imageViewObj[i];
            Intrinsics.checkNotNull(imageView);

            imageView.setImageDrawable(ContextCompat.getDrawable(this.getContext(),
                this.unselectedDotId));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

            // setMargins takes pixels, so the gap is 8 px on each side regardless of screen
            // density.
            params.setMargins(8, 0, 8, 0);

            LinearLayout linLayout = this.dotsContainer;
            Intrinsics.checkNotNull(linLayout);
            ImageView[] imgView = this.dots;
            Intrinsics.checkNotNull(imgView);

            linLayout.addView(imgView[i], params);
        }

        ImageView[] obj = this.dots;
        Intrinsics.checkNotNull(obj);
        // Marks the first dot, matching page 0 of the new adapter.
        ImageView imgView = obj[0];
        Intrinsics.checkNotNull(imgView);

        imgView.setImageDrawable(ContextCompat.getDrawable(this.getContext(),
            this.selectedDotId));

        ViewPager vw = this.viewPager;
        Intrinsics.checkNotNull(vw);

        vw.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("Tag", String.valueOf(position));
            }

            public void onPageScrollStateChanged(int state) {
                Log.d("Tag", String.valueOf(state));
            }

            // Resets every dot, then marks the one at position. With 3 items and position 2, dots
            // 0 and 1 are unselected and dot 2 is selected. There is one dot per item, so the
            // index always fits.
            public void onPageSelected(int position) {
                currentPosition = position;
                ImageView[] list = dots;
                Intrinsics.checkNotNull(list);
                for (ImageView it : list) {
                    Intrinsics.checkNotNull(it);
                    it.setImageDrawable(ContextCompat.getDrawable(ImageSlider.this.getContext(),
                        unselectedDotId));
                }

                ImageView[] imgList = dots;
                Intrinsics.checkNotNull(imgList);
                ImageView imageView = imgList[position];
                Intrinsics.checkNotNull(imageView);

                imageView.setImageDrawable(ContextCompat.getDrawable(ImageSlider.this.getContext(),
                    selectedDotId));

            }

        });
    }
}
