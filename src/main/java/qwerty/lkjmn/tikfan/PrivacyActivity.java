/*
 * Intermediate screen that passes the "Type" extra it received, unchanged, to InternetChkActivity
 * when btnNext is pressed. The press goes through the same two-stage chain as the home screen.
 * showInterstitialThenOpen shows the Audience Network interstitial if it is loaded; otherwise
 * openNextScreen tries the Google interstitial, and navigation follows dismissal, close or comes
 * at once. The native ad and banner share one slot, with the banner requested only when the native
 * ad fails. Both interstitials and the type field are set in onCreate before any click can read
 * them.
 */
package qwerty.lkjmn.tikfan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class PrivacyActivity extends BaseActivity {

    private AdView bannerAdView;
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdContent;
    private NativeAd nativeAd;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private InterstitialAd googleInterstitial;
    /**
     * Copied from the intent in onCreate; it is null when the extra is absent and is then passed
     * on as null.
     */
    String type;
    private void showNativeAd(NativeAd ad) {


        // Releases earlier view bindings so the ad is registered only with the layout inflated
        // below.
        ad.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(PrivacyActivity.this);
        // Not attached during inflate, so the returned root is the LinearLayout the cast expects;
        // it is added to the container on the next line.
        nativeAdContent = (LinearLayout) inflater.inflate(R.layout.native_ban_large, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdContent);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(PrivacyActivity.this, ad, nativeAdContainer);
        // Removing first means a repeated call still leaves a single AdOptionsView.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = nativeAdContent.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdContent.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdContent.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdContent.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdContent.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdContent.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdContent.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE keeps the button's space when ad.hasCallToAction() is false, so the layout does not shift.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(nativeAdContent, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Runs when the Audience Network interstitial is not used or fails. Navigation waits for onAdClosed()
     * when googleInterstitial.isLoaded() is true, otherwise it is immediate. Options other than 1 open
     * nothing.
     */
    private void openNextScreen(final int option) {
        if (googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            googleInterstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // A fresh request on the same InterstitialAd instance precedes the activity start.
                    googleInterstitial.loadAd(new AdRequest.Builder().build());
                    // Option 1 is the only value this screen's button sends. The intent carries
                    // type as received, so "Comments" from the home screen reaches
                    // InternetChkActivity as "Comments".
                    if (option == 1) {
                        startActivity(new Intent(PrivacyActivity.this, InternetChkActivity.class).putExtra("Type", type));
                    }
                }
            });
        } else {
            if (option == 1) {
                startActivity(new Intent(PrivacyActivity.this, InternetChkActivity.class).putExtra("Type", type));
            }
        }

    }
    private void loadNativeAd() {

        // Stored in the field so onAdLoaded can check the callback's ad against it and onDestroy
        // can destroy it.
        nativeAd = new NativeAd(this, getString(R.string.fb_native));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                // A callback for an ad other than the current nativeAd falls back to the banner
                // exactly as onError does.
                if (nativeAd == null || nativeAd != ad) {
                    nativeAdContainer.setVisibility(View.GONE);
                    bannerAdView.setVisibility(View.VISIBLE);
                    bannerAdView.loadAd(new AdRequest.Builder().build());
                    return;
                }

                // The native container is shown and the banner hidden before the views are filled,
                // so only one slot is visible.
                nativeAdContainer.setVisibility(View.VISIBLE);
                bannerAdView.setVisibility(View.GONE);

                showNativeAd(nativeAd);

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // When the native ad fails, the banner takes the slot; it is requested only here
                // and in the mismatch branch above.
                nativeAdContainer.setVisibility(View.GONE);
                bannerAdView.setVisibility(View.VISIBLE);
                bannerAdView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

        });

        // The listener is attached before loadAd() is called.
        nativeAd.loadAd();
    }
    public void showInterstitialThenOpen(final int option) {
        // The Audience Network interstitial is tried first. A false isAdLoaded() or its error callback
        // hands the option to openNextScreen.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    // A display error after show() still reaches openNextScreen, which may show
                    // the Google interstitial before navigating.
                    openNextScreen(option);
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    // The shown instance is destroyed and a new one loaded for the next press
                    // before InternetChkActivity starts.
                    interstitialAd.destroy();
                    loadInterstitial();
                    if (option == 1) {
                        startActivity(new Intent(PrivacyActivity.this, InternetChkActivity.class).putExtra("Type", type));
                    }
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }
            });
        } else {
            openNextScreen(option);
        }
    }
    /**
     * Replaces the field; the dismissal handler destroys the old instance before calling this.
     */
    public void loadInterstitial() {
        // Create and load the Audience Network interstitial.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_int1));
        interstitialAd.loadAd();
    }

    /**
     * The ad unit id is set before loadAd(), which requires it.
     */
    public void loadGoogleInterstitial() {
        googleInterstitial = new InterstitialAd(this);
        googleInterstitial.setAdUnitId(getString(R.string.google_int1));
        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstitial.loadAd(adRequest);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);


        bannerAdView = findViewById(R.id.adView);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        loadNativeAd();

        loadGoogleInterstitial();
        loadInterstitial();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same handling as the system back key.
                onBackPressed();
            }
        });


        // Read after the ad setup but before any click can happen, and only the click paths use
        // type.
        type = getIntent().getStringExtra("Type");
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 showInterstitialThenOpen(1);


            }
        });
    }
    @Override
    public void onDestroy() {

        // Ad objects are destroyed before super.onDestroy(); the null checks skip fields that were
        // never assigned.
        if (bannerAdView != null) {
            bannerAdView.destroy();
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
        // The banner is paused before super.onPause() and resumed after super.onResume().
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }
}
