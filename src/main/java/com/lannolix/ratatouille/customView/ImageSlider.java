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

import androidx.viewpager.widget.ViewPager;

import com.lannolix.ratatouille.R;

import app.recipes.common.Styleables;
import app.adapters.ImageSliderAdapter;
import app.listener.IntCallback;
import app.model.Session;
import app.ui.scale.ScaleType;
import app.ui.slider.HandlerTask;
import app.ui.slider.SliderAutoScroll;

import i.q.b.f_2;

import java.util.List;
import java.util.Timer;

/**
 * A slider view of images with dots and optional auto sliding.
 */
public final class ImageSlider extends RelativeLayout {
    public ViewPager viewPager;
    public LinearLayout dotsContainer;
    public int displayMode;
    public int currentPosition;
    public int itemCount;
    public int selectedDotId;
    public int unselectedDotId;
    public int gradientId;
    public ImageView[] dots;
    public Timer slideTimer;
    public long delay;
    public long period;
    public boolean autoSlide;
    public int placeholderId;
    public int loadingImageId;
    public ImageSliderAdapter adapter;
    public String transitionMode = "START";

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        f_2.e(context, "context");

        // A timer exists from construction. setImageList replaces it when auto slide is on.
        this.slideTimer = new Timer();

        LayoutInflater.from(getContext()).inflate(R.layout.image_slider, this, true);

        this.viewPager = findViewById(R.id.view_pager);
        this.dotsContainer = findViewById(R.id.pager_dots);

        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attrs, Styleables.ImageSlider,
            0, 0);

        // The indices are positions in Styleables.ImageSlider, so reordering that array shifts
        // every read here. Defaults are mode 1, period and delay 1000 ms, and auto slide off.
        this.displayMode = obtainStyledAttributes.getInt(1, 1);
        this.period = obtainStyledAttributes.getInt(4, 1000);
        this.delay = obtainStyledAttributes.getInt(2, 1000);
        this.autoSlide = obtainStyledAttributes.getBoolean(0, false);
        this.placeholderId = obtainStyledAttributes.getResourceId(5, R.drawable.placeholder_image);
        this.loadingImageId = obtainStyledAttributes.getResourceId(3, R.drawable.placeholder_image);
        this.selectedDotId = obtainStyledAttributes.getResourceId(6, R.drawable.default_selected_dot);
        this.unselectedDotId = obtainStyledAttributes.getResourceId(9, R.drawable.default_unselected_dot);
        this.gradientId = obtainStyledAttributes.getResourceId(8, R.drawable.gradient);

        // transitionMode stays "START" unless attribute 7 is set.
        if (obtainStyledAttributes.getString(7) != null) {
            String string = obtainStyledAttributes.getString(7);
            f_2.c(string);
            this.transitionMode = string;
        }
    }

    /**
     * Load a list of content items.
     */
    public final void setImageList(List<Session> imageSliderList, ScaleType scaleType) {
        f_2.e(imageSliderList, "imageSliderList");

        adapter = new ImageSliderAdapter(getContext(), imageSliderList, displayMode, loadingImageId, placeholderId,
            gradientId, scaleType, transitionMode);

        ViewPager viewpager = this.viewPager;
        f_2.c(viewpager);
        viewpager.setAdapter(adapter);

        this.itemCount = imageSliderList.size();

        // Dots and auto sliding are set up only for two or more items. With zero or one item
        // neither is built.
        if (imageSliderList.size() > 1) {
            setupDots(imageSliderList.size());


            if (this.autoSlide) {
                long period = this.period;
                // A no-argument Handler binds to the looper of the calling thread.
                Handler mainHandler = new Handler();
                SliderAutoScroll autoScroll = new SliderAutoScroll(this);

                slideTimer = new Timer();

                // The first run comes after delay ms, then one every period ms. With the defaults
                // that is at 1000 ms, then every 1000 ms, on the Timer's own thread.
                slideTimer.schedule(new HandlerTask(mainHandler, autoScroll), delay, period);
            }
        }
    }

    /**
     * Set a callback for an item click on the slideshow.
     */
    public final void setItemClickListener(IntCallback itemImageSliderClickListener) {
        f_2.e(itemImageSliderClickListener, "itemImageSliderClickListener");

        // The listener is stored only once setImageList has created the adapter. Set it earlier
        // and it is dropped.
        if (adapter != null) {
            ImageSliderAdapter imageSliderAdapter = adapter;
            f_2.e(itemImageSliderClickListener,
                "itemImageSliderClickListener");

            imageSliderAdapter.itemClickListener = itemImageSliderClickListener;
        }

    }

    /**
     * Set up dots for each item in the slideshow page.
     * Also set listener for slide change (scroll) event to update the dots.
     */
    private void setupDots(int dotItemCount) {
        // Rebuilds the dot row from scratch: one dot per item with the first one marked selected.
        // dotItemCount must be at least 1 because dots[0] is read.
        LinearLayout linearLayout = this.dotsContainer;
        f_2.c(linearLayout);
        linearLayout.removeAllViews();
        this.dots = new ImageView[dotItemCount];

        for (int i = 0; i < dotItemCount; i++) {
            ImageView[] imageViewObject = this.dots;
            f_2.c(imageViewObject);
            imageViewObject[i] = new ImageView(this.getContext());
            ImageView[] imageViewObj = this.dots;
            f_2.c(imageViewObj);
            ImageView imageView = imageViewObj[i];
            f_2.c(imageView);

            imageView.setImageDrawable(f.i.f.a.e(this.getContext(),
                this.unselectedDotId));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins are in pixels, not dp, so spacing varies with screen density.
            params.setMargins(8, 0, 8, 0);

            LinearLayout linLayout = this.dotsContainer;
            f_2.c(linLayout);
            ImageView[] imgView = this.dots;
            f_2.c(imgView);

            linLayout.addView(imgView[i], params);
        }

        ImageView[] obj = this.dots;
        f_2.c(obj);
        ImageView imgView = obj[0];
        f_2.c(imgView);

        imgView.setImageDrawable(f.i.f.a.e(this.getContext(),
            this.selectedDotId));

        ViewPager vw = this.viewPager;
        f_2.c(vw);

        vw.b(new ViewPager.i_2() {
            public void a(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("Tag", String.valueOf(position));
            }

            public void b(int position) {
                Log.d("Tag", String.valueOf(position));
            }

            // Stores the position, resets every dot to unselected, then marks the dot at position.
            // position must be below dots.length.
            public void c(int position) {
                currentPosition = position;
                ImageView[] list = dots;
                f_2.c(list);
                for (ImageView it : list) {
                    f_2.c(it);
                    it.setImageDrawable(f.i.f.a.e(ImageSlider.this.getContext(),
                        unselectedDotId));
                }

                ImageView[] imgList = dots;
                f_2.c(imgList);
                ImageView imageView = imgList[position];
                f_2.c(imageView);

                imageView.setImageDrawable(f.i.f.a.e(ImageSlider.this.getContext(),
                    selectedDotId));

            }

        });
    }
}
