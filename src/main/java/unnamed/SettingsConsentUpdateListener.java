/*
 * Relays consent update results to the settings screen's presenter, which passes the
 * personalization flag to its view's loadAds. On failure, unlike the main screen's listener, it
 * re-reads the stored status, so a user who picked personalized ads keeps them while offline:
 * stored PERSONALIZED with no network still ends in loadAds(true).
 */
package unnamed;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.zenvorix.nfcchecker.ui.activity.SettingsActivity;

/** Hands the consent status to the settings presenter; a failed update reports the status already held. */
public final class SettingsConsentUpdateListener implements ConsentInfoUpdateListener {
    private final SettingsActivity activity;
    private final ConsentInformation consentInformation;

    public SettingsConsentUpdateListener(SettingsActivity activity, ConsentInformation consentInformation) {
        this.activity = activity;
        this.consentInformation = consentInformation;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        activity.getPresenter().onConsentInfoUpdated(consentStatus);
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        activity.getPresenter().onConsentInfoUpdated(consentInformation.getConsentStatus());
    }
}
