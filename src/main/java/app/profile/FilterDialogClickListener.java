/*
 * Click handler for a dialog button: it closes the dialog it holds, then calls onSignOutConfirmed
 * on the ProfileFragment it was built with.
 */
package app.profile;

import android.app.Dialog;
import android.view.View;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final Dialog dialog;

    public FilterDialogClickListener(ProfileFragment fragment, Dialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * The dialog is dismissed before onSignOutConfirmed runs.
     */
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        fragment.onSignOutConfirmed();
    }
}
