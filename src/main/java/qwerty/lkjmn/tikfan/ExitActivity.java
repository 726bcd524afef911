/*
 * Fills an exit screen from two JSON arrays of AppInfo kept in shared preferences: "StartData"
 * feeds a grid and "StartBanner" feeds an auto-scrolling slider. Tapping a banner opens that
 * package in the Play Store; the rate button opens this app's own page. Back presses only toggle
 * the exit_lay card; exitClick() closes the app's screens and homeClick() returns to MainActivity.
 * The preferences object is the static one on SplashActivity, created here when still null.
 */
package qwerty.lkjmn.tikfan;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.SliderLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppGridAdapter;
import unnamed.AppInfo;
import unnamed.BaseActivity;
import unnamed.SliderItemView;

public class ExitActivity extends BaseActivity {

    SliderLayout slider;
    CardView exitLayout;
    GridView gridView;
    TextView rateButton;

    /**
     * Start empty so the grid adapter and setupBanners() get a usable list when a preferences key
     * is absent.
     */
    List<AppInfo> dataList = new ArrayList<>();
    List<AppInfo> bannerList = new ArrayList<>();

    /**
     * Adds one slide per banner. It needs slider assigned, so onCreate() calls it after
     * findViewById.
     */
    private void setupBanners() {
        for (int i = 0; i < bannerList.size(); i++) {
            SliderItemView slideView = new SliderItemView(this);
            slideView.setImageUrl(bannerList.get(i).getImageUrl());
            slideView.setImageScaleType(ImageView.ScaleType.FIT_XY);
            slideView.setDescription(bannerList.get(i).getTitle());
            // Copy of the loop counter captured by the listener, so each slide opens its own
            // package.
            int index = i;
            slideView.setOnSliderClickListener(new SliderItemView.OnSliderClickListener() {
                @Override
                public void onSliderClick(SliderItemView slider) {
                    // The market: scheme needs a store app. If none handles it,
                    // ActivityNotFoundException sends the user to the https web page instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bannerList.get(index).getPackageId())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + bannerList.get(index).getPackageId())));
                    }
                }
            });
            slider.addSliderView(slideView);
        }
    }

    public void exitClick(View view) {
        // Finishes this activity and those below it with the same affinity.
        finishAffinity();
    }

    public void homeClick(View view) {
        // CLEAR_TOP reuses a MainActivity already in the back stack and finishes everything above
        // it.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen: the first press shows the hidden exit card and the next
        // hides it again.
        exitLayout.setVisibility(exitLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // setContentView().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.start_activity);
        if (SplashActivity.prefs == null) {
            SplashActivity.prefs = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
            SplashActivity.prefsEditor = SplashActivity.prefs.edit();
        }

        Gson gson = new Gson();
        Type type;
        // The empty default stands for a missing key; in that case Gson is skipped and the empty
        // list is kept.
        if (!SplashActivity.prefs.getString("StartData", "").equalsIgnoreCase("")) {
            type = new TypeToken<ArrayList<AppInfo>>() {
            }.getType();
            dataList = gson.fromJson(SplashActivity.prefs.getString("StartData", ""), type);
        }
        if (!SplashActivity.prefs.getString("StartBanner", "").equalsIgnoreCase("")) {
            type = new TypeToken<ArrayList<AppInfo>>() {
            }.getType();
            bannerList = gson.fromJson(SplashActivity.prefs.getString("StartBanner", ""), type);
        } else {
            // Without banner data the top card is hidden, and setupBanners() later adds no slides.
            CardView mainLayout = findViewById(R.id.top1);
            mainLayout.setVisibility(View.GONE);
        }


        exitLayout = findViewById(R.id.exit_lay);
        exitLayout.setVisibility(View.GONE);

        slider = findViewById(R.id.imageSlider);
        slider.setIndicatorAnimation(SliderLayout.Animations.FILL);
        // Slides advance every 5 seconds.
        slider.setScrollTimeInSec(5);
        setupBanners();

        gridView = findViewById(R.id.ad_data_lay);
        gridView.setAdapter(new AppGridAdapter(this, dataList));

        rateButton = findViewById(R.id.btn_start);
        rateButton.setText("Rate Us");
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom);
        rateButton.setAnimation(anim);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });
        

    }

    /**
     * Same store-then-web fallback as the Rate Us button, using this app's package id.
     */
    public void rateClick(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
