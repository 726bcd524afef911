/*
 * Home screen with three buttons, each opening PrivacyActivity with a "Type" extra of "Fans",
 * "Likes" or "Comments". A click passes its option number to showInterstitialThenOpen. That method
 * shows the Audience Network interstitial if it is loaded and navigates once it is dismissed;
 * otherwise openNextScreen tries the Google interstitial and navigates when it closes, or at once.
 * onCreate must find the ad views and create both interstitials before any click, because the
 * click path uses those fields directly. A native ad fills the ad slot, and the Google banner is
 * requested only when that native ad fails.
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

public class MainActivity extends BaseActivity {

    /**
     * Google banner, hidden while the native ad shows; it is made visible and requested only from
     * the native ad's error or mismatch path.
     */
    private AdView bannerAdView;
    /**
     * Parent view that showNativeAd inflates native_ban_large into.
     */
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdContent;
    private NativeAd nativeAd;
    /**
     * Audience Network interstitial; loadInterstitial replaces this reference with a new instance
     * after each dismissal.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Google interstitial, created once in onCreate and reloaded in place after each close.
     */
    private InterstitialAd googleInterstitial;

    private void showNativeAd(NativeAd ad) {


        // Detaches the ad from views it was registered with before, so the
        // registerViewForInteraction call at the end binds only the newly inflated layout.
        ad.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // With attachToRoot false, inflate returns the inflated LinearLayout itself, which the
        // cast needs; the next line then adds it to the container.
        nativeAdContent = (LinearLayout) inflater.inflate(R.layout.native_ban_large, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdContent);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, ad, nativeAdContainer);
        // Clearing first keeps a single AdOptionsView in the container if this method runs more
        // than once.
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // ad.hasCallToAction() is false.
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
     * Second stage after the Audience Network interstitial. When googleInterstitial.isLoaded() is true,
     * navigation waits for the listener's onAdClosed() callback. Otherwise it happens at once, with the
     * same option mapping as the buttons.
     */
    private void openNextScreen(final int option) {

        if (googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            // The listener is set after show() is called. Nothing navigates unless its onAdClosed() runs.
            googleInterstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reuses the same InterstitialAd instance with a fresh request instead of calling
                    // loadGoogleInterstitial again.
                    googleInterstitial.loadAd(new AdRequest.Builder().build());
                    // Same mapping as the else branch and onInterstitialDismissed: 1 gives "Fans",
                    // 2 gives "Likes", 3 gives "Comments", and any other number starts nothing.
                    // For example, btn_getlikes passes 2 and opens PrivacyActivity with Type
                    // "Likes".
                    if (option == 1) {
                        startActivity(new Intent(MainActivity.this, PrivacyActivity.class).putExtra("Type", "Fans"));
                    } else if (option == 2) {
                        startActivity(new Intent(MainActivity.this, PrivacyActivity.class).putExtra("Type", "Likes"));
                    } else if (option == 3) {
                        startActivity(new Intent(MainActivity.this, PrivacyActivity.class).putExtra("Type", "Comments"));
                    }
                }
            });
        } else {
            if (option == 1) {
                startActivity(new Intent(MainActivity.this, PrivacyActivity.class).putExtra("Type", "Fans"));
            } else if (option == 2) {
                startActivity(new Intent(MainActivity.this, PrivacyActivity.class).putExtra("Type", "Likes"));
            } else if (option == 3) {
                startActivity(new Intent(MainActivity.this, PrivacyActivity.class).putExtra("Type", "Comments"));
            }
        }

    }
    private void loadNativeAd() {

        // A new NativeAd is stored in the field that onAdLoaded compares against and onDestroy
        // destroys.
        nativeAd = new NativeAd(this, getString(R.string.fb_native));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                // Only the instance currently held in nativeAd is rendered. A callback for any
                // other ad object, or one arriving after the field is null, is handled like an
                // error and switches to the banner.
                if (nativeAd == null || nativeAd != ad) {
                    nativeAdContainer.setVisibility(View.GONE);
                    bannerAdView.setVisibility(View.VISIBLE);
                    bannerAdView.loadAd(new AdRequest.Builder().build());
                    return;
                }

                // The two slots are exclusive: the native container is shown and the banner hidden
                // before the content is filled in.
                nativeAdContainer.setVisibility(View.VISIBLE);
                bannerAdView.setVisibility(View.GONE);

                showNativeAd(nativeAd);

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // On failure the banner takes over the native slot; this and the mismatch branch
                // are the only places the banner gets a request.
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

        // The listener is set before loadAd(), so it is already attached for whatever loadAd() triggers.
        nativeAd.loadAd();
    }
    /**
     * Tries the Audience Network interstitial first. If isAdLoaded() is false, or its error callback fires,
     * the option is handed on to openNextScreen.
     */
    public void showInterstitialThenOpen(final int option) {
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
                    // A display error after show() hands off to the Google stage, so the user can
                    // still reach the next screen through openNextScreen.
                    openNextScreen(option);
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    // The shown instance is destroyed and a new one is created and loaded before
                    // navigating, so a later click can show a fresh ad.
                    interstitialAd.destroy();
                    loadInterstitial();
                    if (option == 1) {
                        startActivity(new Intent(MainActivity.this, PrivacyActivity.class).putExtra("Type", "Fans"));
                    } else if (option == 2) {
                        startActivity(new Intent(MainActivity.this, PrivacyActivity.class).putExtra("Type", "Likes"));
                    } else if (option == 3) {
                        startActivity(new Intent(MainActivity.this, PrivacyActivity.class).putExtra("Type", "Comments"));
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
     * Called from onCreate and from the dismissal handler, which destroys the old instance before
     * this replaces the reference.
     */
    public void loadInterstitial() {
        // Create and load the Audience Network interstitial.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_int1));
        interstitialAd.loadAd();
    }

    /**
     * The ad unit id must be set before loadAd() is called.
     */
    public void loadGoogleInterstitial() {
        googleInterstitial = new InterstitialAd(this);
        googleInterstitial.setAdUnitId(getString(R.string.google_int1));
        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstitial.loadAd(adRequest);
    }
    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished here. ExitActivity is started
        // instead, and FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
        // ExitActivity in the task.
        startActivity(new Intent(MainActivity.this, ExitActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bannerAdView = findViewById(R.id.adView);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        // The native ad and both interstitials are set up before the click listeners below are
        // attached, so every ad field a click reads is already assigned.
        loadNativeAd();

        loadGoogleInterstitial();
        loadInterstitial();

        findViewById(R.id.btn_getfans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitialThenOpen(1);
            }
        });
        findViewById(R.id.btn_getlikes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitialThenOpen(2);
            }
        });
        findViewById(R.id.btn_getcmnts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitialThenOpen(3);
            }
        });

    }
    @Override
    public void onDestroy() {

        // Each ad object is destroyed before super.onDestroy(); the null checks skip fields that
        // were never assigned.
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
        // The banner is paused before super.onPause() and resumed after super.onResume(), so it
        // runs only while the activity is in the foreground.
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
