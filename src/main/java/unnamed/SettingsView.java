/*
 * The settings screen's side of its presenter: loading its ads.
 */
package unnamed;

public interface SettingsView {
    void loadAds(boolean personalizedAds);
}
