/*
 * Creates one StepFragment per preparation step, passing the step, its index and the step count in
 * the fragment's arguments. FragmentPagerAdapter calls getItem only when no fragment for a
 * position exists yet, and reuses the existing fragment otherwise.
 */
package app.adapters;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lannolix.ratatouille.network.response.PreparationResponse;

import app.info.AppConfig;
import app.profile.StepFragment;

import java.util.List;

public class PreparationPagerAdapter extends FragmentPagerAdapter {

    public List<PreparationResponse> preparations;

    public PreparationPagerAdapter(FragmentManager fm, int behavior, List<PreparationResponse> preparations) {
        super(fm, behavior);

        this.preparations = preparations;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        return super.instantiateItem(viewGroup, position);
    }

    @Override
    public int getCount() {
        if(preparations!=null)
            return preparations.size();
        else
            return 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Writes a shared static; it holds the position of the most recently created fragment,
        // which need not be the page on screen.
        AppConfig.preparationIndex = position;
        PreparationResponse item = preparations.get(position);
        int stepCount = preparations.size();
        Fragment fragment = new StepFragment();
        Bundle bundle = new Bundle();
        // For position 2 in a list of 5 steps, the bundle holds that item, preparation_id 2
        // (zero-based) and preparation_size 5.
        bundle.putParcelable("preparation_current", item);
        bundle.putInt("preparation_id", position);
        bundle.putInt("preparation_size", stepCount);
        fragment.setArguments(bundle);
        return fragment;
    }
}
