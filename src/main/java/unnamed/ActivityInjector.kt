/*
 * Each inject overload builds a fresh presenter and overwrites the screen's mPresenter, so a
 * second call discards the first; @JvmStatic lets Java call both as static methods.
 */
package unnamed

import com.google.ads.consent.ConsentInformation
import com.zenvorix.nfcchecker.ui.activity.MainActivity
import com.zenvorix.nfcchecker.ui.activity.SettingsActivity

/** Creates each screen's presenter and assigns it to the screen's mPresenter. */
open class ActivityInjector {
  companion object {
    @JvmStatic
    fun inject(activity: MainActivity) {
      activity.mPresenter = MainPresenter()
    }
    
    @JvmStatic
    fun inject(activity: SettingsActivity) {
      activity.mPresenter = SettingsPresenter(ConsentInformation.getInstance(activity.applicationContext))
    }
  }
}
