/*
 * Screen with a next button that leads to SecondActivity, forwarding the "Type" extra it received.
 * It loads a Facebook native ad with a Google banner fallback, plus Facebook and Google
 * interstitials. The next button tries the Facebook interstitial, then the Google one, then
 * navigates directly. When an ad is shown, SecondActivity opens only after it closes. The
 * lifecycle methods forward pause, resume and destroy to the ads.
 */
package qwerty.lkjmn.tikfan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;

public class InternetChkActivity extends BaseActivity {
    private LinearLayout nativeAdView;
    private NativeAd nativeAd;
    private AdView adView;
    private NativeAdLayout nativeAdContainer;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private InterstitialAd googleInterstitial;
    /**
     * This default is always replaced in onCreate() before any navigation can read it.
     */
    String type = "Fans";

    /**
     * Inflates native_ban_large into nativeAdContainer and binds the ad to it. Each call adds one
     * more child and resets the AdChoices icon.
     */
    private void populateNativeAd(NativeAd ad) {
        ad.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ban_large, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Found through the activity's view tree, which now includes the layout just added.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adChoicesView = new AdOptionsView(this, ad, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Only the title and the call-to-action button are registered as clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        ad.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIconView, clickableViews);
    }

    /**
     * Fallback step of the chain. Target 1 opens SecondActivity with type; any other value only
     * shows the ad.
     */
    private void showAdThenNavigate(final int target) {
        if (googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            googleInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Requests the next ad on close so a later tap can show one again.
                    googleInterstitial.loadAd(new AdRequest.Builder().build());
                    if (target == 1) {
                        startActivity(new Intent(InternetChkActivity.this, SecondActivity.class).putExtra("Type", type));
                    }
                }
            });
        } else {
            // Nothing is ready, so navigate immediately.
            if (target == 1) {
                startActivity(new Intent(InternetChkActivity.this, SecondActivity.class).putExtra("Type", type));
            }
            }
    }

    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // When the loaded ad is not the current request, the Google banner is used
                // instead.
                if (nativeAd == null || nativeAd != ad) {
                    nativeAdContainer.setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                    adView.loadAd(new AdRequest.Builder().build());

                    return;
                }
                nativeAdContainer.setVisibility(View.VISIBLE);
                adView.setVisibility(View.GONE);
                populateNativeAd(nativeAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A native failure shows the banner instead.
                nativeAdContainer.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
                adView.loadAd(new AdRequest.Builder().build());

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override

            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * Tries interstitialAd first. When isAdLoaded() is false, or its onError callback fires,
     * control passes to showAdThenNavigate().
     */
    public void showInterstitialThenNavigate(final int target) {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // The listener is attached after show(); only its error and dismissal callbacks act.
            interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    showAdThenNavigate(target);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Destroyed and replaced by a fresh load, so the next tap checks a new ad.
                    interstitialAd.destroy();
                    loadFbInterstitial();
                    if (target == 1) {
                        startActivity(new Intent(InternetChkActivity.this, SecondActivity.class).putExtra("Type", type));
                    }

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        } else {
            showAdThenNavigate(target);
        }
    }

    public void loadFbInterstitial() {
        // Creates a new ad object on each call; its listener is set only when it is shown.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_int1));
        interstitialAd.loadAd();
    }

    public void loadGoogleInterstitial() {
        googleInterstitial = new InterstitialAd(this);
        googleInterstitial.setAdUnitId(getString(R.string.google_int1));
        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstitial.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_chk);

        // Concatenation turns a missing extra into the text "null", so type is never null. For
        // example, with no extra, "null" is forwarded to SecondActivity.
        this.type = "" + this.getIntent().getStringExtra("Type");

        adView = findViewById(R.id.adView);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        // Ads are requested at creation so they may be ready when next is tapped.
        loadNativeAd();
        loadGoogleInterstitial();
        loadFbInterstitial();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target 1 opens SecondActivity once the ad chain ends.
                showInterstitialThenNavigate(1);
            }
        });
    }

    @Override

    public void onDestroy() {
        // Releases the banner, the Facebook interstitial and the native ad.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused while in the background and resumed in onResume after super.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
