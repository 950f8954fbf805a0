/*
 * Turns any click on the view it listens to into a call to the settings activity's onBackPressed;
 * the clicked view itself is never read.
 */
package unnamed;

import android.view.View;

import com.zenvorix.nfcchecker.ui.activity.SettingsActivity;

/** Goes back from the settings screen. */
public final class NavigateBackListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public NavigateBackListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
