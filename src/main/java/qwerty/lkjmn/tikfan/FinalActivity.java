/*
 * Completion screen whose message depends on the "Type" extra. At creation it requests a Facebook
 * native ad, a Facebook interstitial and a Google interstitial. When the native ad loads it fills
 * nativeAdContainer; otherwise the Google banner adView is shown and loaded instead. The home
 * button runs a chain: the Facebook interstitial if loaded, else the Google interstitial if
 * loaded, else straight to MainActivity, navigating only after a shown ad closes. Each shown
 * interstitial is reloaded after closing, and the lifecycle methods forward pause, resume and
 * destroy to the ads.
 */
package qwerty.lkjmn.tikfan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

public class FinalActivity extends BaseActivity {
    /**
     * Rebuilt from native_ban_large on each populateNativeAd() call.
     */
    private LinearLayout nativeAdView;
    /**
     * Kept so onAdLoaded() can tell whether the loaded ad is the current request.
     */
    private NativeAd nativeAd;
    String type;
    private AdView adView;
    private NativeAdLayout nativeAdContainer;
    /**
     * Replaced by loadFbInterstitial() after each dismissal, so a destroyed instance is not shown
     * again.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    private InterstitialAd googleInterstitial;

    private void populateNativeAd(NativeAd ad) {
        // Drops any earlier view binding before the ad is bound again below.
        ad.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without attaching so it takes the container's layout params, then added
        // explicitly. Every call adds one more child.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ban_large, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Looked up through the activity's whole view tree, which by now includes the ad layout
        // just added.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adChoicesView = new AdOptionsView(this, ad, nativeAdContainer);
        // Cleared first so repeated calls keep a single AdChoices icon at index 0.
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Only the title and button respond to clicks; the media and icon views are passed to the
        // SDK separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        ad.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIconView, clickableViews);
    }

    /**
     * Second step of the chain. Target 1 opens MainActivity; any other value only shows the ad.
     */
    private void showAdThenNavigate(final int target) {
        if (googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            // The listener is attached after show() and acts when the ad closes. Closing also
            // requests the next ad, so a later tap has one ready.
            googleInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    googleInterstitial.loadAd(new AdRequest.Builder().build());
                    if (target == 1) {
                        startActivity(new Intent(FinalActivity.this, MainActivity.class));
                    }
                }
            });
        } else {
            // No ad is ready, so navigate at once and the tap is not lost.
            if (target == 1) {
                startActivity(new Intent(FinalActivity.this, MainActivity.class));

            }
            }
    }

    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // A callback for some other ad object is treated like a failure and falls back to
                // the banner.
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
                // A failed native load hides the native container and loads the Google banner in
                // its place.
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
     * Tries the ad in interstitialAd first. When isAdLoaded() is false, or its onError callback
     * fires, control falls through to showAdThenNavigate().
     */
    public void showInterstitialThenNavigate(final int target) {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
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
                    // The dismissed ad is destroyed and a fresh one requested; isAdLoaded() checks
                    // the new one on the next tap.
                    interstitialAd.destroy();
                    loadFbInterstitial();
                    // Navigation waits for dismissal so MainActivity does not open beneath the ad.
                    if (target == 1) {
                        startActivity(new Intent(FinalActivity.this, MainActivity.class));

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
        // Each call creates a new ad object without a listener; the listener is attached only when
        // the ad is shown.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_int1));
        interstitialAd.loadAd();
    }

    public void loadGoogleInterstitial() {
        // Created once; after each close the same object reloads in its onAdClosed handler.
        googleInterstitial = new InterstitialAd(this);
        googleInterstitial.setAdUnitId(getString(R.string.google_int1));
        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstitial.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        adView = findViewById(R.id.adView);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        // All three ads are requested up front so they can finish loading before the home button
        // is tapped.
        loadNativeAd();
        loadGoogleInterstitial();
        loadFbInterstitial();

        // Only "Fans", "Likes" and "Comments" (any case) change txtdone; any other value leaves
        // the layout's text.
        this.type = this.getIntent().getStringExtra("Type");

        if (type.equalsIgnoreCase("Fans")) {
            TextView textView;
            String stringBuilder;
            textView = findViewById(R.id.txtdone);
            stringBuilder = "Congratulations! Process has been SuccewssFully Done, After 24 hours You will Receives New Fans";
            textView.setText(stringBuilder);
        } else if (type.equalsIgnoreCase("Likes")) {
            TextView textView;
            String stringBuilder;
            textView = findViewById(R.id.txtdone);
            stringBuilder = "Congratulations! Process has been SuccewssFully Done, After 24 hours You will Receives New Likes for Video";
            textView.setText(stringBuilder);
        } else if (type.equalsIgnoreCase("Comments")) {
            TextView textView;
            String stringBuilder;
            textView = findViewById(R.id.txtdone);
            stringBuilder = "Congratulations! Process has been SuccewssFully Done, After 24 hours You will Receives New Comments for Video";
            textView.setText(stringBuilder);
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target 1 opens MainActivity once the ad chain ends.
                showInterstitialThenNavigate(1);

            }
        });

        findViewById(R.id.btnRateApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The store page opens as its own document in a separate task and is not kept in
                // history once left.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Falls back to the plain http web page when no app handles market: links.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }

    @Override

    public void onDestroy() {
        // Releases the banner, the Facebook interstitial and the native ad before the activity is
        // torn down.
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
        if (adView != null) {
            // Pauses the banner while the activity is not in front; onResume resumes it after
            // super.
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
