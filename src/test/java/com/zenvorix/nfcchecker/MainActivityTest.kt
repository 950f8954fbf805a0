/*
 * Robolectric tests of the main screen, driven through its views: NFC colours from the package
 * manager's features, banner sizing and the npa flag from stored consent, lifecycle calls reaching
 * the ad, and the crash handler chain. Every launch runs setup and idles the main looper, so
 * posted work has run before anything is asserted.
 */
package com.zenvorix.nfcchecker

import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import com.google.android.material.card.MaterialCardView
import com.zenvorix.nfcchecker.ui.activity.MainActivity
import com.zenvorix.nfcchecker.ui.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Order matters: the feature test compares card colours as a list in this order.
   */
  private val cards = listOf(R.id.beamResultCard, R.id.hceResultCard, R.id.mifareClassicResultCard)

  /**
   * No features are set here, so FEATURE_NFC is absent.
   */
  @Test
  fun withoutNfcTheImageAndTextAreRedAndTheCardsStayHidden() {
    val activity = launchMain().get()
    val text = activity.findViewById<TextView>(R.id.nfcText)
    assertEquals(app.getString(R.string.this_device_does_not_support_nfc), text.text.toString())
    assertEquals(color(R.color.colorRed), text.currentTextColor)
    // PorterDuffColorFilter compares by colour and mode, so a freshly built filter can be checked
    // for equality.
    assertEquals(PorterDuffColorFilter(color(R.color.colorRed), PorterDuff.Mode.SRC_IN),
      activity.findViewById<ImageView>(R.id.nfcImageView).colorFilter)
    cards.forEach { assertEquals(View.GONE, activity.findViewById<View>(it).visibility) }
  }

  @Test
  fun withNfcEachCardIsGreenOrRedByItsFeature() {
    val beam = PackageManager.FEATURE_NFC_BEAM
    val hce = PackageManager.FEATURE_NFC_HOST_CARD_EMULATION
    val mifare = "com.nxp.mifare"
    val green = color(R.color.colorGreen)
    val red = color(R.color.colorRed)
    // Two rounds: beam and HCE present gives green, green, red; only com.nxp.mifare present gives
    // red, red, green, in the order of cards.
    for ((present, expected) in listOf(listOf(beam, hce) to listOf(green, green, red), listOf(mifare) to listOf(red, red, green))) {
      // All three are set every round, so the first round's beam and HCE are switched off again
      // before the second launch.
      listOf(beam, hce, mifare).forEach { shadowOf(app.packageManager).setSystemFeature(it, it in present) }
      // Adds FEATURE_NFC, which stays set for both rounds.
      val activity = launchMain(PackageManager.FEATURE_NFC).get()
      val text = activity.findViewById<TextView>(R.id.nfcText)
      assertEquals(app.getString(R.string.this_device_supports_nfc), text.text.toString())
      assertEquals(green, text.currentTextColor)
      assertEquals(PorterDuffColorFilter(green, PorterDuff.Mode.SRC_IN),
        activity.findViewById<ImageView>(R.id.nfcImageView).colorFilter)
      // cardBackgroundColor is a ColorStateList; its default colour is the plain background.
      assertEquals(expected, cards.map { activity.findViewById<MaterialCardView>(it).cardBackgroundColor.defaultColor })
      cards.forEach { assertEquals(View.VISIBLE, activity.findViewById<View>(it).visibility) }
    }
  }

  @Test
  fun theBannerAdIsSizedToItsContainerAndAsksForNonPersonalizedAdsUnlessConsented() {
    val activity = launchMain().get()
    val ad = bannerAd(activity)
    val container = activity.findViewById<FrameLayout>(R.id.adViewContainer)
    assertEquals("ca-app-pub-0000000000000000/0000000000", ad.adUnitId)
    // Without this, an unlaid-out container of width 0 and an ad of width 0 would pass the next
    // check.
    assertTrue(container.width > 0)
    // The ad width is the container width in dp, truncated: e.g. 721 px at density 2.0 gives 360.
    assertEquals((container.width / app.resources.displayMetrics.density).toInt(), ad.adSize.width)
    // Stored consent starts as UNKNOWN, so the request carries AdMob's npa extra set to "1".
    assertEquals("1", ad.request.getNetworkExtrasBundle(AdMobAdapter::class.java).getString("npa"))

    // The status lives in shared preferences, so this write reaches the next launch; PERSONALIZED
    // leaves no AdMob extras bundle at all.
    ConsentInformation.getInstance(app).consentStatus = ConsentStatus.PERSONALIZED
    assertNull(bannerAd(launchMain().get()).request.getNetworkExtrasBundle(AdMobAdapter::class.java))
  }

  @Test
  fun aFailedConsentUpdateAsksForNonPersonalizedAds() {
    ConsentInformation.getInstance(app).consentStatus = ConsentStatus.PERSONALIZED
    // With no active network the consent update fails, so the stored PERSONALIZED is replaced by
    // UNKNOWN for the request.
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    val ad = bannerAd(launchMain().get())
    assertEquals("1", ad.request.getNetworkExtrasBundle(AdMobAdapter::class.java).getString("npa"))
  }

  @Test
  fun theSettingsButtonOpensTheSettingsScreen() {
    val activity = launchMain().get()
    activity.findViewById<View>(R.id.settingsButton).performClick()
    // Robolectric records the started intent instead of launching it; its component must name
    // SettingsActivity.
    assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
  }

  @Test
  fun pauseResumeAndDestroyReachTheAd() {
    val controller = launchMain()
    val activity = controller.get()
    val ad = bannerAd(activity)
    controller.pause()
    assertTrue(ad.isPaused)
    controller.resume()
    assertFalse(ad.isPaused)
    controller.pause().stop().destroy()
    assertTrue(ad.isDestroyed)
    // Destroying the activity must also detach it from its presenter.
    assertNull(activity.mPresenter.view)
  }

  @Test
  fun anUncaughtExceptionIsLoggedAndHandedOn() {
    // The default handler is global to the JVM, so it is saved here and restored in finally for
    // the other tests.
    val before = Thread.getDefaultUncaughtExceptionHandler()
    val handedOn = mutableListOf<Throwable>()
    // Installed before the launch so the logging handler wraps this recorder as the one it hands
    // on to.
    Thread.setDefaultUncaughtExceptionHandler { _, error -> handedOn += error }
    try {
      launchMain()
      val error = IllegalStateException("uncaught")
      // Called directly, since an exception thrown on the test thread would reach JUnit, not the
      // handler.
      Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), error)
      assertEquals(listOf(error), handedOn)
      // Matched by identity: the logged throwable must be the very same object.
      assertTrue(ShadowLog.getLogs().any { it.type == Log.ERROR && it.throwable === error })
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(before)
    }
  }

  /**
   * Features set here persist on the package manager for the rest of the test; setup() runs create
   * through resume, and idling drains work posted on the main looper.
   */
  private fun launchMain(vararg features: String): ActivityController<MainActivity> {
    features.forEach { shadowOf(app.packageManager).setSystemFeature(it, true) }
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    shadowOf(Looper.getMainLooper()).idle()
    return controller
  }

  /**
   * Resolves a colour resource to the ARGB int that the views report.
   */
  private fun color(id: Int) = ContextCompat.getColor(app, id)
}

/** The banner that the screen added to its ad container. */
fun bannerAd(activity: android.app.Activity) =
  activity.findViewById<FrameLayout>(R.id.adViewContainer).getChildAt(0) as AdView
