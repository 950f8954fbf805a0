/*
 * Starts the settings screen with an explicit intent from the main activity; which view was
 * clicked is not checked.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.zenvorix.nfcchecker.ui.activity.MainActivity
import com.zenvorix.nfcchecker.ui.activity.SettingsActivity

/** Opens the settings screen. */
class SettingsButtonClickListener(private val activity: MainActivity): View.OnClickListener {
  override fun onClick(view: View) {
    activity.startActivity(Intent(activity, SettingsActivity::class.java))
  }
}
