/*
 * Opens the activity's navigation drawer from its start edge when the attached view is clicked.
 * The drawer field is read on each click, so it must be set by then. If it is null, the code
 * throws Kotlin's uninitialized-property exception naming "drawerLayout".
 */
package app.callback;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lannolix.ratatouille.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DrawerOpenClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DrawerOpenClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Reading the field at click time picks up a drawer assigned after this listener was
        // created.
        DrawerLayout drawerLayout = activity.drawerLayout;
        // throw null raises a NullPointerException if the Intrinsics call returns normally.
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        } else {
            // GravityCompat.START means the left edge in left-to-right layouts and the right edge
            // in right-to-left layouts.
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
