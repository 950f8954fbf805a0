/*
 * Feeds consent update results to the main screen's presenter; a failure reports UNKNOWN, which is
 * not PERSONALIZED, so a failed update, offline for one, always yields non-personalized ads.
 */
package unnamed

import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentStatus
import com.zenvorix.nfcchecker.ui.activity.MainActivity

/** Hands the consent status to the main presenter; a failed update reports UNKNOWN. */
class ConsentUpdateListener(private val activity: MainActivity): ConsentInfoUpdateListener {
  override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
    activity.mPresenter.onConsentInfoUpdated(consentStatus)
  }
  
  override fun onFailedToUpdateConsentInfo(reason: String) {
    activity.mPresenter.onConsentInfoUpdated(ConsentStatus.UNKNOWN)
  }
}
