/*
 * Supplies the three fragments of the main tab pager, positions 0 to 2 giving home, my recipes and
 * profile. instantiateItem records each fragment in a SparseArray by position and destroyItem
 * drops it, so the array holds only the fragments the pager has not destroyed.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.profile.HomeFragment;
import app.profile.MyRecipesFragment;
import app.profile.ProfileFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by page position; an absent key means that page is not instantiated.
     */
    public SparseArray<Fragment> fragments  = new SparseArray<Fragment>();

    public TabsPagerAdapter(Context context, FragmentManager fm) {
        // With this behavior only the current page's fragment reaches the resumed state; the
        // others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Must match the branches in getItem; a position of 3 or more would get null.
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {

        if(position == 0)
        {
            Fragment fragment = new HomeFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
        else if(position == 1)
        {
            Fragment fragment = new MyRecipesFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
        else if(position == 2)
        {
            Fragment fragment = new ProfileFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        return null;
    }
}
