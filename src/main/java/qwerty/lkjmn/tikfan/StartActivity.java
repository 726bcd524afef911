/*
 * Builds the landing screen from the JSON lists the splash stored in shared preferences. It shows
 * a full-screen promotional overlay for one randomly chosen app, an auto-scrolling banner slider
 * and a grid of apps. Tapping the overlay or a slide opens that app's store page, and the rate
 * action opens this app's page; each tries the market: scheme first and the Play web page when no
 * store app handles it. Two interstitials start loading on create. The start button tries the
 * Facebook one first, then the Google one, and each path ends by opening MainActivity and
 * finishing this screen.
 */
package qwerty.lkjmn.tikfan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.SliderLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AppGridAdapter;
import unnamed.AppInfo;
import unnamed.BaseActivity;
import unnamed.SliderItemView;

public class StartActivity extends BaseActivity {

    RelativeLayout adsLayout;
    ImageView adsCloseButton;
    CardView exitLayout;
    SliderLayout imageSlider;
    GridView gridView;
    TextView startButton;
    List<AppInfo> dataList = new ArrayList<>();
    List<AppInfo> bannerList = new ArrayList<>();
    List<AppInfo> interstitialList = new ArrayList<>();

    /**
     * These defaults are kept when no interstitial list is stored or it is empty. The overlay then
     * has an empty image URL, and a tap on it opens this default package.
     */
    String marketPackage = "keyboard.devs.hindindic", imageUrl = "";
    int randomIndex = 0;

    private InterstitialAd googleInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.start_activity);

        // Loading begins on create so an ad has time to be ready when the start button is tapped.
        initGoogleInterstitial();
        initFbInterstitial();

        adsLayout = findViewById(R.id.ads_lay);
        // The overlay starts visible on every launch; only its close button, a tap on it, or back
        // hides it.
        adsLayout.setVisibility(View.VISIBLE);
        adsCloseButton = findViewById(R.id.ads_close);
        exitLayout = findViewById(R.id.exit_lay);
        imageSlider = findViewById(R.id.imageSlider);
        gridView = findViewById(R.id.ad_data_lay);
        startButton = findViewById(R.id.btn_start);

        // The statics are null when this activity runs without SplashActivity having run in the
        // same process. Only the preferences and editor are restored here, not the database.
        if (SplashActivity.prefs == null) {
            SplashActivity.prefs = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
            SplashActivity.prefsEditor = SplashActivity.prefs.edit();
        }

        Gson gson = new Gson();
        // An empty default marks a missing key. The TypeToken carries the generic type so Gson
        // builds AppInfo objects rather than maps.
        if (!SplashActivity.prefs.getString("StartInte", "").equalsIgnoreCase("")) {
            interstitialList = gson.fromJson(
                    SplashActivity.prefs.getString("StartInte", ""), new TypeToken<ArrayList<AppInfo>>() {
                    }.getType()
            );
            // Picks one promoted app at random for the full-screen overlay.
            if (!interstitialList.isEmpty()) {
                // Package and image come from the same entry, so the tap matches the picture; with
                // 4 entries, nextInt(4) returns 0 to 3.
                randomIndex = new Random().nextInt(interstitialList.size());
                marketPackage = interstitialList.get(randomIndex).getPackageId();
                imageUrl = interstitialList.get(randomIndex).getImageUrl();
            }
        }

        if (!SplashActivity.prefs.getString("StartData", "").equalsIgnoreCase("")) {
            dataList = gson.fromJson(
                    SplashActivity.prefs.getString("StartData", ""), new TypeToken<ArrayList<AppInfo>>() {
                    }.getType()
            );
        }

        // Without stored banners the top area is hidden, and bannerList stays empty, so
        // addBannerSlides adds no pages.
        if (!SplashActivity.prefs.getString("StartBanner", "").equalsIgnoreCase("")) {
            bannerList = gson.fromJson(
                    SplashActivity.prefs.getString("StartBanner", ""), new TypeToken<ArrayList<AppInfo>>() {
                    }.getType()
            );
        } else {
            findViewById(R.id.top1).setVisibility(View.GONE);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // The bitmap is requested at screen size and set as the overlay background. setBackground
        // needs API 16, so older devices keep the layout's own background.
        Glide.with(this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adsLayout.setBackground(drawable);
                }
            }
        });

        adsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketPackage)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + marketPackage)));
                }
                // The overlay is hidden two seconds after the store launches, so it is gone when
                // the user returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adsLayout.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });

        adsCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsLayout.setVisibility(View.GONE);
            }
        });

        exitLayout.setVisibility(View.GONE);

        imageSlider.setIndicatorAnimation(SliderLayout.Animations.FILL);
        imageSlider.setScrollTimeInSec(5);
        addBannerSlides();

        // dataList stays empty when StartData was never stored, giving an empty grid.
        gridView.setAdapter(new AppGridAdapter(this, dataList));

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom);
        startButton.setAnimation(animation);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFbInterstitialThenMain();
            }
        });
    }

    /**
     * Adds one slider page per banner entry. index is copied to a final local so each click
     * listener opens the package of its own entry, not the last one.
     */
    private void addBannerSlides() {
        for (int i = 0; i < bannerList.size(); i++) {
            final int index = i;
            SliderItemView textSliderView = new SliderItemView(this);
            textSliderView.setDescription(bannerList.get(i).getTitle());
            textSliderView.setImageScaleType(ImageView.ScaleType.FIT_XY);
            textSliderView.setImageUrl(bannerList.get(i).getBannerUrl());
            textSliderView.setOnSliderClickListener(new SliderItemView.OnSliderClickListener() {
                @Override
                public void onSliderClick(SliderItemView slider) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bannerList.get(index).getPackageId())));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + bannerList.get(index).getPackageId())));
                    }
                }
            });
            imageSlider.addSliderView(textSliderView);
        }
    }

    /**
     * Opens this app's own store page, using getPackageName() with the same market-then-web
     * fallback.
     */
    public void rateClick(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Opens MainActivity without finishing this screen, unlike the start button path.
     */
    public void homeClick(View v) {
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void exitClick(View v) {
        // finishAffinity() closes this activity and the activities below it in the same task.
        finishAffinity();
    }

    /**
     * super is never called, so back never closes the screen by itself. It hides the overlay
     * first, and otherwise shows or hides the exit panel.
     */
    @Override
    public void onBackPressed() {
        if (adsLayout.getVisibility() == View.VISIBLE) {
            adsLayout.setVisibility(View.GONE);
        } else {
            exitLayout.setVisibility(exitLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }
    }

    public void initGoogleInterstitial() {
        googleInterstitial = new InterstitialAd(this);
        googleInterstitial.setAdUnitId(getString(R.string.google_int5));
        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstitial.loadAd(adRequest);
    }

    public void initFbInterstitial() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_int6));
        fbInterstitial.loadAd();
    }

    /**
     * The Facebook interstitial is tried first. On dismissal it is destroyed and a fresh one
     * starts loading before moving to MainActivity; on error the Google interstitial is tried
     * instead.
     */
    public void showFbInterstitialThenMain() {
        if (fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
            fbInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    fbInterstitial.destroy();
                    initFbInterstitial();

                    startActivity(new Intent(StartActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    showInterstitialThenMain();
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
            showInterstitialThenMain();
        }
    }

    /**
     * Shows the Google interstitial if one has loaded, and otherwise goes straight to
     * MainActivity. Either way this screen is finished.
     */
    private void showInterstitialThenMain() {
        if (googleInterstitial.isLoaded()) {
            googleInterstitial.show();
            googleInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Resets the stored AdClick counter to 0 whenever this ad is closed. The null
                    // check in onCreate ensures the editor exists here.
                    SplashActivity.prefsEditor.putInt("AdClick", 0).apply();
                    googleInterstitial.loadAd(new AdRequest.Builder().build());

                    startActivity(new Intent(StartActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            });
        } else {
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }
}
