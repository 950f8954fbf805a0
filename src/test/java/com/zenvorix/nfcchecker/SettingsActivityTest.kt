/*
 * Robolectric tests of the settings screen: its title and back navigation, the share intent, the
 * consent form pick persisting across screens, banner sizing and personalization, offline
 * fallbacks, and rejecting clicks from unknown views. Consent is stored in shared preferences, so
 * a status set here or picked in the form is what later launches read.
 */
package com.zenvorix.nfcchecker

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.zenvorix.nfcchecker.ui.activity.MainActivity
import com.zenvorix.nfcchecker.ui.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.UnhandledCaseException

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * A fresh object on every call, but it reads and writes the same preferences as the screens, so
   * assignments here reach later launches.
   */
  private val consent = ConsentInformation.getInstance(app)

  @Test
  fun opensTitledSettingsAndTheBackArrowLeaves() {
    val activity = launch(SettingsActivity::class.java)
    assertEquals("Settings", activity.title.toString())
    // The toolbar's navigation button is found as its first ImageButton child.
    val toolbar = activity.findViewById<Toolbar>(R.id.toolbarSettings)
    (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
    assertTrue(activity.isFinishing)
  }

  @Test
  fun shareAppSendsTheSharingTextAndTheStoreLink() {
    val activity = launch(SettingsActivity::class.java)
    activity.findViewById<View>(R.id.shareAppButton).performClick()
    val intent = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_SEND, intent.action)
    assertEquals("text/plain", intent.type)
    // The expected text is the sharing_text string, one space, then the store link.
    assertEquals(app.getString(R.string.sharing_text) + " https://play.google.com/store/apps/details?id=com.example.nfcchecker",
      intent.getStringExtra(Intent.EXTRA_TEXT))
  }

  @Test
  fun theConsentFormPickIsKeptForTheNextUpdateOnEitherScreen() {
    val activity = launch(SettingsActivity::class.java)
    // Picks by the label that the consent form's dialog shows.
    pickInConsentForm(activity, "Personalized ads")
    // The pick is in stored consent as soon as the dialog item is clicked and the looper idled.
    assertEquals(ConsentStatus.PERSONALIZED, consent.consentStatus)
    // A main screen launched afterwards reads PERSONALIZED and so sends no AdMob extras.
    assertNull(bannerAd(launch(MainActivity::class.java)).request.getNetworkExtrasBundle(AdMobAdapter::class.java))

    // The same settings activity opens the form again; the second pick overwrites the first.
    pickInConsentForm(activity, "Non-personalized ads")
    assertEquals(ConsentStatus.NON_PERSONALIZED, consent.consentStatus)
  }

  @Test
  fun theBannerAdIsSizedToItsContainerAndAsksForNonPersonalizedAdsUnlessConsented() {
    val activity = launch(SettingsActivity::class.java)
    val ad = bannerAd(activity)
    val containerWidth = activity.findViewById<FrameLayout>(R.id.adViewContainer).width
    // A different ad unit from the main screen's.
    assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", ad.adUnitId)
    assertTrue(containerWidth > 0)
    assertEquals((containerWidth / app.resources.displayMetrics.density).toInt(), ad.adSize.width)
    assertEquals("1", ad.request.getNetworkExtrasBundle(AdMobAdapter::class.java).getString("npa"))
  }

  @Test
  fun offlineTheUpdateReportsTheHeldStatusAndTheFormErrorCountsAsNonPersonalized() {
    // Stored PERSONALIZED with no network: the settings update fails but reports this held status,
    // so no npa bundle, unlike the main screen.
    consent.consentStatus = ConsentStatus.PERSONALIZED
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    val activity = launch(SettingsActivity::class.java)
    assertNull(bannerAd(activity).request.getNetworkExtrasBundle(AdMobAdapter::class.java))

    // Offline the form's load reports an error, so no dialog appears, and the test expects
    // NON_PERSONALIZED to be stored.
    activity.findViewById<View>(R.id.adsSettingsButton).performClick()
    assertNull(ShadowAlertDialog.getLatestAlertDialog())
    assertEquals(ConsentStatus.NON_PERSONALIZED, consent.consentStatus)
  }

  @Test
  fun aClickFromAnotherViewThrows() {
    val activity = launch(SettingsActivity::class.java)
    // A new View's id is View.NO_ID, which none of onClick's cases handle.
    assertThrows(UnhandledCaseException::class.java) { activity.onClick(View(activity)) }
  }

  /**
   * Runs setup and idles the main looper, so posted callbacks and layout are done before the
   * caller looks.
   */
  private fun <T : android.app.Activity> launch(activityClass: Class<T>): T {
    val activity = Robolectric.buildActivity(activityClass).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
  }

  private fun pickInConsentForm(activity: SettingsActivity, option: String) {
    activity.findViewById<View>(R.id.adsSettingsButton).performClick()
    val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
    // indexOfFirst gives -1 when no item carries the label.
    dialog.clickOnItem(dialog.items.indexOfFirst { it.toString() == option })
    // Idling delivers any work the pick posted before the caller checks the stored status.
    shadowOf(Looper.getMainLooper()).idle()
  }
}
