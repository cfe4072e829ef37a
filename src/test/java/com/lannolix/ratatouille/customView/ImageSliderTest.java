/*
 * Exercises ImageSlider through Robolectric: each test builds a host Activity whose content is a
 * slider made from XML attributes (auto-cycle on or off, delay and period 100), fills it from
 * numbered slides, and lets the main looper run through the AppTest helpers settle and idleUntil.
 * The tests then check the page dots, the visible texts, the position given to the click listener,
 * the order of auto-cycled pages, and that replaced or detached sliders leave their timers
 * cancelled.
 */
package com.lannolix.ratatouille.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lannolix.ratatouille.AppTest;
import com.lannolix.ratatouille.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.model.Session;
import app.ui.scale.ScaleType;

/** The image slider control through its public calls. */
public class ImageSliderTest extends AppTest {

    /**
     * Setting the slider as content attaches it to a window, so a test can later detach it with
     * removeView; the 100 delay and period keep auto-cycling quick enough for idleUntil.
     */
    private ImageSlider slider(String autoCycle) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSlider slider = new ImageSlider(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.iss_auto_cycle, autoCycle).addAttribute(R.attr.iss_delay, "100")
                .addAttribute(R.attr.iss_period, "100").build());
        host.setContentView(slider);
        return slider;
    }

    /**
     * Slide i gets "Title i" and "Author i", so text checks can tell which page a view shows.
     */
    private List<Session> slides(int count) {
        List<Session> slides = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            slides.add(new Session(server.baseUrl() + "image/slide-" + i + ".png", "Title " + i, "Author " + i));
        }
        return slides;
    }

    /**
     * The Robolectric shadow gives the resource id the dot's drawable was made from, which tells
     * the selected dot art from the unselected one.
     */
    private static int dotArt(LinearLayout dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void slidesShowTheirTextsDotsFromTwoOnAndReportTheTappedPosition() {
        ImageSlider slider = slider("false");
        LinearLayout dots = slider.findViewById(R.id.pager_dots);
        ViewPager pager = slider.findViewById(R.id.view_pager);
        slider.setImageList(slides(1), ScaleType.CENTER_CROP);
        settle();
        // A single slide gets no dots; three slides get three.
        assertEquals(0, dots.getChildCount());
        assertTrue(visibleTexts(slider).containsAll(List.of("Title 0", "Author 0")));

        slider.setImageList(slides(3), ScaleType.CENTER_CROP);
        int[] tapped = {-1};
        slider.setItemClickListener(position -> tapped[0] = position);
        pager.setCurrentItem(1);
        settle();
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.default_unselected_dot, dotArt(dots, 0));
        assertEquals(R.drawable.default_selected_dot, dotArt(dots, 1));
        // ViewPager children are not kept in page order, so the page showing "Title 1" is searched
        // for, with child 0 as the fallback.
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (visibleTexts(pager.getChildAt(i)).contains("Title 1")) page = pager.getChildAt(i);
        }
        page.findViewById(R.id.imgPhotoSlideshow).performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void autoCycleMovesOnePageAtATimeAndWrapsAround() {
        ImageSlider slider = slider("true");
        ViewPager pager = slider.findViewById(R.id.view_pager);
        slider.setImageList(slides(3), ScaleType.FIT);
        // With three slides the pages go 1, then 2, then wrap to 0.
        for (int expected : new int[]{1, 2, 0}) {
            assertTrue(idleUntil(() -> pager.getCurrentItem() == expected));
        }
        ((ViewGroup) slider.getParent()).removeView(slider);
    }

    @Test
    public void aNewListOrLeavingTheWindowStopsTheRunningAutoCycle() {
        ImageSlider slider = slider("true");
        slider.setImageList(slides(3), ScaleType.FIT);
        // Each setImageList call starts a new timer, so the first and second timers are both kept
        // to be checked after the slider leaves its window.
        Timer first = slider.slideTimer;
        slider.setImageList(slides(2), ScaleType.FIT);
        Timer second = slider.slideTimer;
        ((ViewGroup) slider.getParent()).removeView(slider);
        // Timer.schedule throws IllegalStateException once the timer is cancelled, which proves
        // each timer was stopped.
        for (Timer timer : new Timer[]{first, second}) {
            assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 1000));
        }
    }
}
