/*
 * Runs the settings screen: it sets up the toolbar, a share button and an ad-consent button, asks
 * for the consent status when it is created, and loads a banner ad when loadAds is called.
 * onCreate injects the presenter and registers this activity as its view, and
 * SettingsConsentUpdateListener handles the asynchronous consent update. The ads-settings button
 * opens a consent form whose outcome goes back through the presenter's onConsentResult. The banner
 * is sized once from its container's width, and it is paused, resumed and destroyed along with the
 * activity. Views are looked up through a lazily built cache keyed by id.
 */
package com.zenvorix.nfcchecker.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenvorix.nfcchecker.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import unnamed.BaseActivity;
import unnamed.Injector;
import unnamed.NavigateBackListener;
import unnamed.SettingsConsentUpdateListener;
import unnamed.SettingsPresenter;
import unnamed.SettingsView;
import unnamed.UnhandledCaseException;

public final class SettingsActivity extends BaseActivity implements SettingsView, View.OnClickListener {
    public AdView adView;
    /**
     * Set on the first layout pass so the ad is set up and requested only once, because global
     * layout callbacks fire again on every later layout.
     */
    public boolean adRequested;
    public ConsentForm consentForm;

    /**
     * Created on first use in findViewCached and maps a view id to its view.
     */
    public HashMap<Integer, View> viewCache;

    public SettingsPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mPresenter is dereferenced a few lines down, so injection has to run first.
        Injector.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The presenter keeps this activity as its view until onDestroy clears it.
        this.mPresenter.view = this;

        setTitle(R.string.settings);

        if (getActionBar() != null) {
            getActionBar().setHomeButtonEnabled(true);
        }

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final ConsentInformation consentInformation = ConsentInformation
                .getInstance(getApplicationContext());
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
        // The result arrives asynchronously in SettingsConsentUpdateListener, which receives this
        // activity and the same ConsentInformation.
        consentInformation.requestConsentInfoUpdate(publisherIds, new SettingsConsentUpdateListener(this, consentInformation));

        ((Toolbar) findViewCached(R.id.toolbarSettings)).setNavigationIcon(R.drawable.ic_arrow_back);
        ((Toolbar) findViewCached(R.id.toolbarSettings)).setNavigationOnClickListener(new NavigateBackListener(this));

        findViewCached(R.id.adsSettingsButton).setOnClickListener(this);
        findViewCached(R.id.shareAppButton).setOnClickListener(this);

    }

    @Override
    public void loadAds(boolean personalizedAds) {
        AdRequest.Builder builder = new AdRequest.Builder();

        // Non-personalized requests pass an "npa" extra of "1" to the AdMob adapter. Personalized
        // requests use a plain builder.
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        // The view is attached now, but its unit id and size are set only once the container has a
        // measured width.
        this.adView = new AdView(this);
        ((FrameLayout) this.findViewCached(R.id.adViewContainer)).addView(this.adView);

        final ViewTreeObserver treeObserver = this.findViewCached(R.id.adViewContainer).getViewTreeObserver();
        // The listener is never removed, so the adRequested flag is what stops repeated requests.
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                if (!SettingsActivity.this.adRequested) {
                    SettingsActivity.this.adRequested = true;

                    String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
                    SettingsActivity.this.adView.setAdUnitId(adUnitId);

                    Display display = SettingsActivity.this.getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);
                    float density = outMetrics.density;
                    float adWidthPixels = SettingsActivity.this.findViewCached(R.id.adViewContainer).getWidth();
                    // Fall back to the screen width before the container has been laid out
                    if (adWidthPixels == 0f) {
                        adWidthPixels = outMetrics.widthPixels;
                    }

                    // The AdSize API expects a width in dp, so the pixel width is divided by
                    // density. For example, 1080 px at density 3.0 gives 360 dp.
                    int adWidth = (int) (adWidthPixels / density);

                    AdSize adSize = AdSize.getCurrentOrientationBannerAdSizeWithWidth(SettingsActivity.this, adWidth);
                    SettingsActivity.this.adView.setAdSize(adSize);
                    // The builder is captured from loadAds, so the npa extra chosen there applies
                    // to this request.
                    AdRequest adRequest = builder.build();
                    SettingsActivity.this.adView.loadAd(adRequest);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shareAppButton:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The store link is appended after the localized sharing text, separated by one
                // space.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_text) + " " + "https://play.google.com/store/apps/details?id=com.example.nfcchecker");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;

            case R.id.adsSettingsButton:
                showConsentForm();
                break;

            default:
                // This activity registers only the share and ads-settings buttons as click
                // targets.
                throw new UnhandledCaseException(null, 1);
        }
    }


    @Override
    public void onPause() {
        // adView stays null until loadAds runs, so every lifecycle hook checks for null first.
        if (this.adView != null) {
            this.adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }

    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }

        // Clearing the view lets the presenter stop holding, and calling into, a destroyed
        // activity.
        mPresenter.view = null;

        super.onDestroy();
    }

    public final SettingsPresenter getPresenter() {
        return this.mPresenter;
    }

    public final void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://nfc-checker.example/privacy-policy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        this.consentForm = (new ConsentForm.Builder(this, privacyUrl))
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form loads asynchronously, so the activity may already be closing
                        // when the callback fires. Showing the form then is skipped.
                        if (SettingsActivity.this.isFinishing() || SettingsActivity.this.isDestroyed()) {
                            return;
                        }

                        if (SettingsActivity.this.consentForm != null) {
                            SettingsActivity.this.consentForm.show();
                        }
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        if (consentStatus != null) {
                            // UNKNOWN is treated the same as NON_PERSONALIZED, so only an explicit
                            // PERSONALIZED choice passes true. The installer package name is
                            // passed in every case.
                            switch (consentStatus) {
                                case UNKNOWN:
                                case NON_PERSONALIZED:
                                    SettingsActivity.this.getPresenter().onConsentResult(false, getPackageManager().getInstallerPackageName(getPackageName()));
                                    break;
                                case PERSONALIZED:
                                    SettingsActivity.this.getPresenter().onConsentResult(true, getPackageManager().getInstallerPackageName(getPackageName()));
                                    break;
                                default:
                                    break;
                            }
                        }

                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // A form error falls back to non-personalized ads.
                        SettingsActivity.this.getPresenter().onConsentResult(false, getPackageManager().getInstallerPackageName(getPackageName()));
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        if (this.consentForm != null) {
            // load() only fetches the form. The form is shown later, in onConsentFormLoaded.
            this.consentForm.load();
        }
    }

    /**
     * Returns each view through a single findViewById lookup that is stored per id. A null result
     * is stored too, but get then returns null, so that id is looked up again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
