/*
 * Shows whether the device has an NFC adapter and, when it does, colours three result cards green
 * or red according to system features the package manager reports, while also hosting an adaptive
 * banner ad. onCreate injects dependencies, attaches this activity as the presenter's view, runs
 * the checks, starts a consent information update and wires the settings button. loadBannerAd, the
 * MainView callback, builds the ad request and defers sizing and loading to the first layout pass.
 * The lifecycle overrides forward pause, resume and destroy to the ad view and detach the activity
 * from the presenter.
 */
package com.zenvorix.nfcchecker.ui.activity

import android.graphics.PorterDuff
import android.nfc.NfcManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.ads.consent.ConsentInformation
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.card.MaterialCardView
import com.zenvorix.nfcchecker.R
import javax.inject.Inject
import unnamed.ActivityInjector
import androidx.core.content.ContextCompat
import unnamed.ConsentUpdateListener
import unnamed.MainPresenter
import unnamed.MainView
import unnamed.SettingsButtonClickListener
import unnamed.UnhandledExceptionLoggingActivity

class MainActivity: UnhandledExceptionLoggingActivity(), MainView {
  /**
   * Set by ActivityInjector.inject in onCreate; reading it before then throws, because it is
   * lateinit.
   */
  @Inject
  lateinit var mPresenter: MainPresenter
  
  /**
   * Stays null until loadBannerAd runs, which is why the lifecycle overrides use safe calls.
   */
  private var adView: AdView? = null
  /**
   * The global layout listener can fire on every layout pass and is never removed, so this flag
   * limits sizing and loading to one pass; it is never reset.
   */
  private var adRequested = false
  override fun loadBannerAd(personalizedAds: Boolean) {
    // Use an extras bundle to send the npa parameter to Google.
    val builder = AdRequest.Builder()
    // The npa extra is added only when personalized ads are not allowed.
    if (!personalizedAds)
    {
      val extras = Bundle()
      extras.putString("npa", "1")
      builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
    }
    // Each call creates a new AdView, adds it to the container and replaces the field's reference.
    adView = AdView(this)
    val frameLayout = findViewById<FrameLayout>(R.id.adViewContainer)
    frameLayout.addView(adView)
    val vto = findViewById<FrameLayout>(R.id.adViewContainer).viewTreeObserver
    vto.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
      override fun onGlobalLayout() {
        if (!adRequested){
          adRequested = true
          adView!!.adUnitId = "ca-app-pub-0000000000000000/0000000000"
          // Banner width: the container's width, or the screen width before layout, in dp.
          val display = windowManager.defaultDisplay
          val outMetrics = DisplayMetrics()
          display.getMetrics(outMetrics)
          val density = outMetrics.density
          // Example: a container width of 1080 px at density 2.75 gives 392 dp.
          var adWidthPixels = findViewById<FrameLayout>(R.id.adViewContainer).width.toFloat()
          // A width of 0 means the container has not been measured yet, so the screen width is
          // used instead.
          if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
          }
          val adWidth = (adWidthPixels / density).toInt()
          // The SDK picks the banner height for this width in the current orientation.
          val adSize = AdSize.getCurrentOrientationBannerAdSizeWithWidth(this@MainActivity, adWidth)
          adView!!.adSize = adSize
          val adRequest = builder.build()
          adView!!.loadAd(adRequest)
        }
      }
    })
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs first so mPresenter is set before it is assigned a view below.
    ActivityInjector.inject(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_main)
    // The presenter keeps a reference to this activity until onDestroy clears it.
    mPresenter.view = this
    val nfcManager = getSystemService(NFC_SERVICE) as NfcManager
    val nfcAdapter = nfcManager.defaultAdapter
    // With no adapter, only the icon and text turn red, and the result cards are not made visible.
    if (nfcAdapter == null) {
      findViewById<ImageView>(R.id.nfcImageView)
        .setColorFilter(
          ContextCompat.getColor(this, R.color.colorRed),
          PorterDuff.Mode.SRC_IN
        )
      findViewById<TextView>(R.id.nfcText).setTextColor(
        ContextCompat.getColor(
          this,
          R.color.colorRed
        )
      )
      findViewById<TextView>(R.id.nfcText).text =
        getString(R.string.this_device_does_not_support_nfc)
    } else {
      findViewById<ImageView>(R.id.nfcImageView)
        .setColorFilter(
          ContextCompat.getColor(this, R.color.colorGreen),
          PorterDuff.Mode.SRC_IN
        )
      findViewById<TextView>(R.id.nfcText).setTextColor(
        ContextCompat.getColor(
          this,
          R.color.colorGreen
        )
      )
      findViewById<TextView>(R.id.nfcText).text =
        getString(R.string.this_device_supports_nfc)
      findViewById<MaterialCardView>(R.id.beamResultCard).visibility =
        View.VISIBLE
      // From Q onward the card is red unless the named feature is reported; below Q it is green
      // without any check.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !packageManager.hasSystemFeature("android.sofware.nfc.beam")){
        findViewById<MaterialCardView>(R.id.beamResultCard)
          .setCardBackgroundColor(
            ContextCompat.getColor(
              this,
              R.color.colorRed
            )
          )
      }else{
        findViewById<MaterialCardView>(R.id.beamResultCard)
          .setCardBackgroundColor(
            ContextCompat.getColor(
              this,
              R.color.colorGreen
            )
          )
      }
      findViewById<MaterialCardView>(R.id.hceResultCard).visibility =
        View.VISIBLE
      if (packageManager.hasSystemFeature("android.hardware.nfc.hce")) {
        findViewById<MaterialCardView>(R.id.hceResultCard)
          .setCardBackgroundColor(
            ContextCompat.getColor(
              this,
              R.color.colorGreen
            )
          )
      } else
        findViewById<MaterialCardView>(R.id.hceResultCard)
          .setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorRed))
      findViewById<MaterialCardView>(R.id.mifareClassicResultCard).visibility =
        View.VISIBLE
      if (packageManager.hasSystemFeature("com.nxp.mifare"))
        findViewById<MaterialCardView>(R.id.mifareClassicResultCard)
          .setCardBackgroundColor(
            ContextCompat.getColor(
              this,
              R.color.colorGreen
            )
          )
      else
        findViewById<MaterialCardView>(R.id.mifareClassicResultCard)
          .setCardBackgroundColor(
            ContextCompat.getColor(
              this,
              R.color.colorRed
            )
          )
    }
    // The consent update result goes to ConsentUpdateListener, which is given this activity.
    val consentInfo = ConsentInformation.getInstance(applicationContext)
    consentInfo.requestConsentInfoUpdate(
      arrayOf("pub-0000000000000000"),
      ConsentUpdateListener(this)
    )
    findViewById<ImageView>(R.id.settingsButton).setOnClickListener(SettingsButtonClickListener(this))
  }
  
  override fun onDestroy() {
    // The ad is destroyed before the presenter lets go of the view and the base class tears down.
    adView?.destroy()
    mPresenter.view = null
    super.onDestroy()
  }
  
  /**
   * The ad pauses before the base pause, and resumes only after the base resume below.
   */
  override fun onPause() {
    adView?.pause()
    super.onPause()
  }
  
  override fun onResume() {
    super.onResume()
    adView?.resume()
  }
}
