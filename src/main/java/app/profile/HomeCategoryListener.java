/*
 * Category click listener that HomeFragment installs on its category adapter; it keeps a reference
 * back to that fragment.
 */
package app.profile;

import app.adapters.CategoryAdapter;

public class HomeCategoryListener implements CategoryAdapter.CategoryClickListener {
    public final HomeFragment homeFragment;

    public HomeCategoryListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
