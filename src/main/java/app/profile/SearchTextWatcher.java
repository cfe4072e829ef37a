/*
 * Watches the search input and only toggles the fragment's clear icon, which shows while the text
 * is non-empty.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher {

    /**
     * Needs fragment.clearIcon to be set already; onActivityCreated finds it before registering
     * this watcher.
     */
    public final SearchFragment fragment;

    public SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Show/Hide clear icon
        fragment.clearIcon.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
