/*
 * Handles MainActivity's tab bar. Selecting a tab stores its position, redraws its custom view as
 * selected and refreshes the content. Unselecting redraws the custom view as unselected.
 * Reselecting refreshes the content again, but at most once per second.
 */
package app.callback;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.material.tabs.TabLayout;
import com.lannolix.ratatouille.activity.MainActivity;

public class MainTabListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Log.d("QQQ", "=> onTabReselected: " + tab.getPosition());
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Debounce: if lastTabClickTime was 5000 ms, a reselect at 5600 ms is ignored and one at
        // 6200 ms refreshes. Only reselects update the timestamp, so a selection does not start
        // the one-second window.
        if (elapsedRealtime - activity.lastTabClickTime < 1000) {// 1 second
            Log.d("QQQ", "onTabReselected -  return");
            return;
        }
        Log.d("QQQ", "onTabReselected - run");
        activity.lastTabClickTime = SystemClock.elapsedRealtime();

        MainActivity.refreshTabContent(activity);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Skipped when the custom view is null, because updateTabItem takes it.
        if (tab.getCustomView() == null) return;

        MainActivity.updateTabItem(activity, tab.getCustomView(), tab.getPosition(), false);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.d("QQQ", "=> onTabSelected: " + tab.getPosition());
        // currentTab must be stored before updateTabItem, which is passed activity.currentTab.
        activity.currentTab = tab.getPosition();
        if (tab.getCustomView() != null)
            MainActivity.updateTabItem(activity, tab.getCustomView(), activity.currentTab, true);

        // Runs on every selection, with no debounce and whether or not a custom view exists.
        MainActivity.refreshTabContent(activity);
    }
}
