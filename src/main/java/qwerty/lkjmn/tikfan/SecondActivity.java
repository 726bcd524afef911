/*
 * Input screen that takes a TikTok user name or video URL, with its prompt and notice text chosen
 * from the "Type" extra. Pressing btnSearch runs checkAccount. Empty input shows a toast;
 * otherwise a non-cancelable progress dialog stays up for 3 seconds. After that, the same
 * two-stage interstitial chain as the other screens (showInterstitialThenOpen, then
 * openNextScreen) opens ThirdActivity with type. The handler and progressDialog fields link
 * checkAccount to onDestroy, which drops any pending delayed task. The native ad and banner share
 * one slot, with the banner as fallback.
 */
package qwerty.lkjmn.tikfan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import unnamed.BaseActivity;

public class SecondActivity extends BaseActivity {

    private AdView bannerAdView;
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdContent;
    private NativeAd nativeAd;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private InterstitialAd googleInterstitial;
    /**
     * Bound in onCreate and read only inside checkAccount.
     */
    EditText userNameInput;
    ProgressDialog progressDialog;
    /**
     * Assigned only on a non-empty submit; onDestroy treats a non-null value as a sign that a
     * delayed task and dialog may be pending.
     */
    Handler handler;
    /**
     * Holds the text from the most recent checkAccount call.
     */
    String userName = "";
    /**
     * This default is replaced in onCreate; the string concatenation there keeps it non-null.
     */
    String type = "Fans";
    /**
     * Default prompt kept when type matches none of the three known values; it is used as the
     * input hint and in the empty-input toast.
     */
    String promptText = "Enter Your UserId of TikTok to Get More Fans";
    private void showNativeAd(NativeAd ad) {


        // Unbinds earlier views before the new layout is registered.
        ad.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(SecondActivity.this);
        // Inflated unattached so the cast receives the LinearLayout root; it is added to the
        // container explicitly on the next line.
        nativeAdContent = (LinearLayout) inflater.inflate(R.layout.native_ban_large, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdContent);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(SecondActivity.this, ad, nativeAdContainer);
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
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action,
        // so the layout does not shift.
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
     * Fallback stage. Navigation waits for onAdClosed() when googleInterstitial.isLoaded() is true, otherwise it
     * is immediate. Only option 1 leads anywhere.
     */
    private void openNextScreen(final int option) {
        if (googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            googleInterstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    googleInterstitial.loadAd(new AdRequest.Builder().build());
                    // Only option 1 is used. ThirdActivity receives type as stored, so "Likes"
                    // arrives as "Likes" and a missing extra arrives as the text "null".
                    if (option == 1) {
                        startActivity(new Intent(SecondActivity.this, ThirdActivity.class).putExtra("Type", type));
                    }
                }
            });
        } else {
            if (option == 1) {
                startActivity(new Intent(SecondActivity.this, ThirdActivity.class).putExtra("Type", type));
            }
        }

    }
    private void loadNativeAd() {

        // Kept in the field that onAdLoaded compares against and onDestroy destroys.
        nativeAd = new NativeAd(this, getString(R.string.fb_native));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                // Any ad other than the current one is treated like a load error, and the banner
                // is shown and requested instead.
                if (nativeAd == null || nativeAd != ad) {
                    nativeAdContainer.setVisibility(View.GONE);
                    bannerAdView.setVisibility(View.VISIBLE);
                    bannerAdView.loadAd(new AdRequest.Builder().build());
                    return;
                }

                nativeAdContainer.setVisibility(View.VISIBLE);
                bannerAdView.setVisibility(View.GONE);

                showNativeAd(nativeAd);

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // The banner is requested only here and in the mismatch branch, so it stays empty
                // while the native ad works.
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

        // The listener is set before loadAd() is called.
        nativeAd.loadAd();
    }
    public void showInterstitialThenOpen(final int option) {
        // The Audience Network interstitial comes first. A false isAdLoaded() or its error callback falls
        // through to openNextScreen.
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
                    // A display error after show() falls back to the Google interstitial stage
                    // rather than stopping.
                    openNextScreen(option);
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    // The old instance is destroyed and a new one loaded before ThirdActivity
                    // starts, so a later search can show another ad.
                    interstitialAd.destroy();
                    loadInterstitial();
                    if (option == 1) {
                        startActivity(new Intent(SecondActivity.this, ThirdActivity.class).putExtra("Type", type));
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
    public void loadInterstitial() {
        // Create and load the Audience Network interstitial.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_int1));
        interstitialAd.loadAd();
    }

    public void loadGoogleInterstitial() {
        googleInterstitial = new InterstitialAd(this);
        googleInterstitial.setAdUnitId(getString(R.string.google_int1));
        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstitial.loadAd(adRequest);
    }


    public void checkAccount(){

        userName = userNameInput.getText().toString();

        // The dialog is built on every call, even when the input is empty and it is never shown.
        progressDialog = new ProgressDialog(SecondActivity.this);
        progressDialog.setMessage("Please wait, Checking for Account...");
        // Not cancelable, so only the delayed task or onDestroy dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);

        // Only zero-length input is rejected; a text of spaces passes and starts the wait. For
        // type "Likes" the toast reads "Please, TikTok Video Url to Get More Likes".
        if(userName.isEmpty() || userName.equalsIgnoreCase("")){

            Toast.makeText(this, ("Please, " + promptText), Toast.LENGTH_LONG).show();

        }else {

            progressDialog.show();
            // Handler() binds to the current thread's looper, which is the main thread here, so
            // run() can safely touch the dialog.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Continue after a 3 second delay
                    progressDialog.dismiss();
                    // After 3000 ms the dialog closes and option 1 enters the interstitial chain
                    // toward ThirdActivity.
                    showInterstitialThenOpen(1);

                }
            }, 3000);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        // Concatenation turns a missing extra into the text "null", so type is never null and the
        // equalsIgnoreCase calls below cannot throw. The text "null" matches no branch.
        type = "" + getIntent().getStringExtra("Type");


        bannerAdView = findViewById(R.id.adView);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        loadNativeAd();

        loadGoogleInterstitial();
        loadInterstitial();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        userNameInput = (EditText)findViewById(R.id.etUserName);


        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkAccount();

            }
        });


        // Matching ignores case, so "fans" behaves like "Fans". An unmatched type leaves the
        // notice as the layout defines it and promptText at its default.
        if(type.equalsIgnoreCase("Fans")){

            ((TextView)findViewById(R.id.notice)).setText("Make Sure you Enter Username Must be Correct to get Followers.");
            promptText = "UserId of TikTok to Get More Fans";


        } else if(type.equalsIgnoreCase("Likes")){

            ((TextView)findViewById(R.id.notice)).setText("Make Sure you Enter Username must be Correct to get Likes.");
            promptText = "TikTok Video Url to Get More Likes";

        } else if(type.equalsIgnoreCase("Comments")){

            ((TextView)findViewById(R.id.notice)).setText("Make Sure you Enter Username must be Correct to get Comments.");
            promptText = "TikTok Video Url to Get More Comments";

        }

        // The hint is set after the branches so it shows whichever prompt was chosen.
        userNameInput.setHint(promptText);

    }
    @Override
    public void onDestroy() {

        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // handler is non-null only after a non-empty submit, and checkAccount assigns
        // progressDialog before handler, so the dialog exists here. Removing callbacks keeps the
        // delayed run() from firing after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            progressDialog.dismiss();
        }

        super.onDestroy();
    }
    @Override
    public void onPause() {
        // The banner is paused before super.onPause() and resumed after super.onResume(), so it
        // runs only in the foreground.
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
