/*
 * Maps a consent status to the banner's personalization flag; with no view attached, nothing
 * happens.
 */
package unnamed

import com.google.ads.consent.ConsentStatus

class MainPresenter {
  var view: MainView? = null
  
  /** Personalized ads only for PERSONALIZED; UNKNOWN counts as non-personalized. */
  fun onConsentInfoUpdated(status: ConsentStatus) {
    view?.loadBannerAd(status == ConsentStatus.PERSONALIZED)
  }
}
