package unnamed;

import com.zenvorix.nfcchecker.R;

/** The settings screen's view ids. */
public final class ViewIds {
    public static final int toolbarSettings = R.id.toolbarSettings;
    public static final int adsSettingsButton = R.id.adsSettingsButton;
    public static final int shareAppButton = R.id.shareAppButton;
    public static final int adViewContainer = R.id.adViewContainer;
}
