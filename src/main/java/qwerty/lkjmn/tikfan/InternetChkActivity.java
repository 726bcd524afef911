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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.f;
import com.facebook.ads.k;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.BaseActivity;
import unnamed.FullScreenAd;

/**
 * Screen shown before SecondActivity, using the same native-ad, banner-fallback and interstitial
 * flow as FinalActivity. It passes the "Type" extra on.
 */
public class InternetChkActivity extends BaseActivity {
    private LinearLayout nativeAdView;
    private NativeAd nativeAd;
    private AdView adView;
    private NativeAdLayout nativeAdContainer;
    private k interstitialAd;
    private FullScreenAd googleInterstitial;
    /**
     * The default is replaced in onCreate() before any click can read it.
     */
    String type = "Fans";

    private void populateNativeAd(NativeAd ad) {
        ad.s();
        LayoutInflater inflater = LayoutInflater.from(this);
        // The container supplies layout parameters only; addView() attaches the view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ban_large, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Found from the activity root, which now includes the view just added.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        f adChoicesView = new f(this, ad, nativeAdContainer);
        // Cleared first so only one choices view is ever inside it.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(ad.l());
        nativeAdBody.setText(ad.m());
        nativeAdSocialContext.setText(ad.o());
        // INVISIBLE keeps the button's space when it is hidden.
        nativeAdCallToAction.setVisibility(ad.j() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.n());
        sponsoredLabel.setText(ad.p());

        // Only the title and the button respond to clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        ad.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIconView, clickableViews);
    }

    /**
     * Target 1 opens SecondActivity with the current type; other values only show the ad. A shown
     * ad delays navigation until it closes.
     */
    private void showAdThenNavigate(final int target) {
        if (googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            googleInterstitial.setAdListener(new AdEventListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloaded on close so a later call finds a loaded ad.
                    googleInterstitial.loadAd(new AdLoadRequest.Builder().build());
                    if (target == 1) {
                        startActivity(new Intent(InternetChkActivity.this, SecondActivity.class).putExtra("Type", type));
                    }
                }
            });
        } else {
            // With no loaded ad, navigation happens immediately.
            if (target == 1) {
                startActivity(new Intent(InternetChkActivity.this, SecondActivity.class).putExtra("Type", type));
            }
            }
    }

    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void a(Ad ad) {
                // A callback for an ad other than the held one switches to the banner.
                if (nativeAd == null || nativeAd != ad) {
                    nativeAdContainer.setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                    adView.a(new AdLoadRequest.Builder().build());

                    return;
                }
                nativeAdContainer.setVisibility(View.VISIBLE);
                adView.setVisibility(View.GONE);
                populateNativeAd(nativeAd);
            }

            @Override
            public void a(Ad ad, AdError adError) {
                nativeAdContainer.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
                adView.a(new AdLoadRequest.Builder().build());

            }

            @Override
            public void b(Ad ad) {

            }

            @Override

            public void c(Ad ad) {

            }

            @Override
            public void e(Ad ad) {

            }
        });
        nativeAd.h();
    }

    /**
     * Tries interstitialAd first. When c() is false, or its two-argument a() callback fires,
     * control passes to showAdThenNavigate().
     */
    public void showInterstitialThenNavigate(final int target) {
        if (interstitialAd.c()) {
            interstitialAd.d();
            interstitialAd.a(new com.facebook.ads.a() {
                @Override
                public void a(Ad ad) {
                }

                @Override
                public void a(Ad ad, AdError error) {
                    showAdThenNavigate(target);
                }

                @Override
                public void b(Ad ad) {

                }

                @Override
                public void c(Ad ad) {

                }

                @Override
                public void d(Ad ad) {
                    // Replaces the instance before navigating, so the next tap checks a fresh ad.
                    interstitialAd.b();
                    loadFbInterstitial();
                    if (target == 1) {
                        startActivity(new Intent(InternetChkActivity.this, SecondActivity.class).putExtra("Type", type));
                    }

                }

                @Override
                public void e(Ad ad) {

                }
            });
        } else {
            showAdThenNavigate(target);
        }
    }

    public void loadFbInterstitial() {
        interstitialAd = new k(this, this.getString(R.string.fb_int1));
        interstitialAd.a();
    }

    public void loadGoogleInterstitial() {
        googleInterstitial = new FullScreenAd(this);
        googleInterstitial.setAdUnitId(getString(R.string.google_int1));
        AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
        googleInterstitial.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_chk);

        // Concatenation turns a missing extra into the text "null", so type is never null and
        // SecondActivity always gets a string.
        this.type = "" + this.getIntent().getStringExtra("Type");

        adView = findViewById(R.id.adView);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        // All three ad loads start at creation, so an interstitial may be ready by the time Next
        // is tapped.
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
                // Target 1 routes to SecondActivity.
                showInterstitialThenNavigate(1);
            }
        });
    }

    @Override

    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.b();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.c();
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
