package app.callback;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lannolix.ratatouille.activity.HomeActivity;

import i.q.b.f_2;

public final class DrawerOpenClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public DrawerOpenClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DrawerLayout drawerLayout = activity.drawerLayout;
        // throw null raises a NullPointerException if f_2.l returns normally.
        if (drawerLayout == null) {
            f_2.l("drawerLayout");
            throw null;
        } else {
            // 8388611 equals Gravity.START, passed as a raw gravity value.
            drawerLayout.o(8388611);
        }
    }
}
