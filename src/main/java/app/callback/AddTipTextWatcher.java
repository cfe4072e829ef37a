/*
 * Drives the add-tip screen's submit button from the text being typed. On every change, text
 * longer than one character enables the button and gives it the primary color; anything shorter
 * disables it and greys it out.
 */
package app.callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.activity.AddTipActivity;

import androidx.core.content.ContextCompat;

public class AddTipTextWatcher implements TextWatcher {
    public final AddTipActivity activity;

    public AddTipTextWatcher(AddTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both the enabled state and the color use the same length > 1 test. So "a" leaves the
        // button off, and "ab" turns it on.
        activity.submitButton
                .setEnabled(s.toString().length() > 1);
        activity.submitButton
                .setTextColor(s.toString().length() > 1 ?
                        ContextCompat.getColor(activity.getApplicationContext(), R.color.colorPrimary) :
                        ContextCompat.getColor(activity.getApplicationContext(), R.color.colorButtonInactive));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
