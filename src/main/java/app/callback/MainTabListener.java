package app.callback;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.material.tabs.TabLayout;
import com.lannolix.ratatouille.activity.MainActivity;

public class MainTabListener implements TabLayout.c {
    public final MainActivity activity;

    public MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Reselecting within 1000 ms of the last accepted reselect is ignored. At 10.0 s, a tap at
     * 10.4 s is dropped and one at 11.2 s runs.
     */
    @Override
    public void a(TabLayout.f_2 tab) {
        Log.d("QQQ", "=> onTabReselected: " + tab.d);
        // elapsedRealtime is monotonic, so changes to the wall clock can't upset the 1 s window.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - activity.lastTabClickTime < 1000) {// 1 second
            Log.d("QQQ", "onTabReselected -  return");
            return;
        }
        Log.d("QQQ", "onTabReselected - run");
        activity.lastTabClickTime = SystemClock.elapsedRealtime();

        MainActivity.refreshTabContent(activity);
    }

    @Override
    public void b(TabLayout.f_2 tab) {
        // Skipped when tab.e is null, because setTabSelected takes tab.e.
        if (tab.e == null) return;

        MainActivity.setTabSelected(activity, tab.e, tab.d, false);
    }

    @Override
    public void c(TabLayout.f_2 tab) {
        Log.d("QQQ", "=> onTabSelected: " + tab.d);
        // selectedTab must be stored before setTabSelected, which is passed activity.selectedTab.
        activity.selectedTab = tab.d;
        if (tab.e != null)
            MainActivity.setTabSelected(activity, tab.e, activity.selectedTab, true);

        MainActivity.refreshTabContent(activity);
    }
}
