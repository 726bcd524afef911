/*
 * Presents three face-down cards; flipping one reveals a random amount of 500, 5000 or 10000, adds
 * it to a running total and shows the sum. The Type extra selects the button and dialog wording
 * and is passed on to FinalActivity. With at least one card open, the button shows a
 * non-cancelable progress dialog for three seconds. It then tries the Facebook interstitial, falls
 * back to the Google one, and opens FinalActivity. A Facebook native ad fills the ad area, and a
 * Google banner takes its place when the native ad fails.
 */
package qwerty.lkjmn.tikfan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Random;

import unnamed.BaseActivity;

public class ThirdActivity extends BaseActivity {

    /**
     * Holds the sum of all revealed amounts; 0 means no card has been opened yet, which blocks the
     * button.
     */
    int totalCount = 0;

    ImageView fanCard1, fanCard2, fanCard3;
    TextView countText;
    Button getFollowersButton;
    String type, typeLabel;
    ProgressDialog progressDialog;
    Handler handler = new Handler();

    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    private NativeAd nativeAd;
    private AdView bannerAdView;
    private InterstitialAd googleInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;

    /**
     * revealCard picks one entry uniformly. Only 5000 and 10000 have their own images; any other
     * value shows the 500 image.
     */
    public static int[] cardAmounts = {500, 5000, 10000};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);

        // Read once; it sets the labels below and is passed unchanged to FinalActivity.
        type = getIntent().getStringExtra("Type");

        bannerAdView = findViewById(R.id.adView);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        loadNativeAd();
        initGoogleInterstitial();
        initFbInterstitial();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fanCard1 = findViewById(R.id.imgBoostFans1);
        fanCard2 = findViewById(R.id.imgBoostFans2);
        fanCard3 = findViewById(R.id.imgBoostFans3);
        countText = findViewById(R.id.txtCount);
        getFollowersButton = findViewById(R.id.btnTakeFollowers);

        fanCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flipCard(fanCard1);
            }
        });

        fanCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flipCard(fanCard2);
            }
        });

        fanCard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flipCard(fanCard3);
            }
        });


        // Matching ignores case, so "fans" and "FANS" behave like "Fans". For any other value
        // typeLabel stays null and the button keeps its layout text.
        if (type.equalsIgnoreCase("Fans")) {
            typeLabel = " Fans to TikTok";
            getFollowersButton.setText("Get More Fans");
        } else if (type.equalsIgnoreCase("Likes")) {
            typeLabel = " Likes to TikTok Video";
            getFollowersButton.setText("Get More Likes");
        } else if (type.equalsIgnoreCase("Comments")) {
            typeLabel = " Comments to TikTok Video";
            getFollowersButton.setText("Get More Comments");
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Adding More" + typeLabel);
        // Not cancelable, so the user cannot dismiss it during the three-second wait; progress is
        // left at 0.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);

        getFollowersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (totalCount == 0) {
                    Toast.makeText(ThirdActivity.this, "Please Open Atleast One Card to Add " + typeLabel, Toast.LENGTH_LONG).show();
                } else {
                    progressDialog.show();

                    // A fixed 3000 ms wait. onDestroy removes this callback, so it cannot run
                    // after the activity has gone.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            // next is 1 here, which makes whichever ad path runs open
                            // FinalActivity.
                            showFbInterstitialThenNext(1);

                        }
                    }, 3000);
                }
            }
        });
    }


    /**
     * Squeezes scaleX from 1 to 0, swaps in the revealed image while the card is edge-on, then
     * expands it from 0 to 1. Clickability is turned off before the animation starts, so a second
     * tap during the flip cannot reveal the card twice and add another amount.
     */
    public void flipCard(final ImageView card) {
        final ObjectAnimator flipOut = ObjectAnimator.ofFloat(card, "scaleX", 1f, 0f);
        final ObjectAnimator flipIn = ObjectAnimator.ofFloat(card, "scaleX", 0f, 1f);
        flipOut.setInterpolator(new DecelerateInterpolator());
        flipIn.setInterpolator(new AccelerateDecelerateInterpolator());
        flipOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                revealCard(card);
                flipIn.start();
                card.setClickable(false);
            }
        });
        card.setClickable(false);
        flipOut.start();
    }

    public void revealCard(ImageView card) {
        // Example: nextInt(3) returns 1, count is 5000 and the 5000 image is shown; a total of 500
        // becomes 5500 and the text reads "+5500".
        int index = new Random().nextInt(cardAmounts.length);
        int count = cardAmounts[index];
        int image = R.drawable.ic_card_500;
        switch (count) {
            case 5000:
                image = R.drawable.ic_card_5000;
                break;

            case 10000:
                image = R.drawable.ic_card_10000;
                break;
        }
        card.setImageResource(image);
        totalCount += count;
        countText.setText("+" + totalCount);
    }


    /**
     * Loads a Facebook native ad. On success it is shown in its container; on error, or when the
     * callback reports a different ad object, the container is hidden and a Google banner is
     * loaded instead.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // An ad object other than the current nativeAd is handled like a failure, so the
                // banner fallback is shown.
                if (nativeAd == null || nativeAd != ad) {
                    nativeAdContainer.setVisibility(View.GONE);
                    bannerAdView.setVisibility(View.VISIBLE);
                    bannerAdView.loadAd(new AdRequest.Builder().build());
                    return;
                }
                nativeAdContainer.setVisibility(View.VISIBLE);
                bannerAdView.setVisibility(View.GONE);
                populateNativeAd(nativeAd);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                nativeAdContainer.setVisibility(View.GONE);
                bannerAdView.setVisibility(View.VISIBLE);
                bannerAdView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    private void populateNativeAd(NativeAd nativeAd) {
        // Clears any earlier view registration before the ad is bound to the newly inflated
        // layout.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and then added explicitly, so the layout's own
        // parameters apply inside the container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ban_large, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Found through the activity, since the inflated layout is already attached to the window
        // at this point.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adChoicesView = new AdOptionsView(this, nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and call-to-action button are registered as clickable; the media and icon
        // views are passed to registerViewForInteraction separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public void initGoogleInterstitial() {
        googleInterstitial = new InterstitialAd(this);
        googleInterstitial.setAdUnitId(getString(R.string.google_int1));
        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstitial.loadAd(adRequest);
    }

    /**
     * Releases the banner, interstitial and native ad, and cancels the pending dialog callback.
     * The dialog is also dismissed so it is not left attached to a destroyed window.
     */
    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * The banner is paused before super.onPause() and resumed after super.onResume(), mirroring
     * the activity lifecycle order.
     */
    @Override
    public void onPause() {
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

    public void initFbInterstitial() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_int1));
        fbInterstitial.loadAd();
    }

    /**
     * Tries the Facebook interstitial first and the Google one on error or when none is loaded.
     * This activity is never finished, so back from FinalActivity returns here with the opened
     * cards and total kept.
     */
    public void showFbInterstitialThenNext(final int next) {
        if (fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
            fbInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    fbInterstitial.destroy();
                    // After dismissal a fresh ad starts loading, so a later tap can show another
                    // one.
                    initFbInterstitial();

                    if (next == 1) {
                        startActivity(new Intent(ThirdActivity.this, FinalActivity.class).putExtra("Type", type));
                    }
                }

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    showGoogleInterstitialThenNext(next);
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            });
        } else {
            showGoogleInterstitialThenNext(next);
        }
    }

    /**
     * Shows the Google interstitial if one is loaded and reloads it after it closes. With no ad
     * loaded it goes straight on, and only next == 1 opens FinalActivity.
     */
    private void showGoogleInterstitialThenNext(int next) {
        if (googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            googleInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    googleInterstitial.loadAd(new AdRequest.Builder().build());

                    if (next == 1) {
                        startActivity(new Intent(ThirdActivity.this, FinalActivity.class).putExtra("Type", type));
                    }
                }
            });
        } else {
            if (next == 1) {
                startActivity(new Intent(ThirdActivity.this, FinalActivity.class).putExtra("Type", type));
            }
        }
    }
}
