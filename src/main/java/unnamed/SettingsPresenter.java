/*
 * Owns the consent information for the settings screen: an update's status becomes the ad
 * personalization flag for the attached view, and a consent form choice is written back, where the
 * next update on either screen reads it.
 */
package unnamed;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public final class SettingsPresenter {
    public SettingsView view;

    private final ConsentInformation consentInformation;

    public SettingsPresenter(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    /** Personalized ads only for PERSONALIZED; UNKNOWN counts as non-personalized. */
    public void onConsentInfoUpdated(ConsentStatus status) {
        // The view is a public field and stays null until something sets it; until then a status
        // is dropped.
        if (view != null) {
            view.loadAds(status == ConsentStatus.PERSONALIZED);
        }
    }

    /**
     * Keeps the user's choice from the consent form, so the next consent info update reports it.
     * The installer package name is not used here.
     */
    public void onConsentResult(boolean personalized, String installerPackageName) {
        consentInformation.setConsentStatus(personalized ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);
    }
}
