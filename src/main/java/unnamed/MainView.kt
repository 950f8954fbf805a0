/*
 * The main screen's side of its presenter: loading the banner ad.
 */
package unnamed

interface MainView {
  fun loadBannerAd(personalizedAds: Boolean)
}
