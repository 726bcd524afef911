package qwerty.lkjmn.tikfan;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import android.support.multidex.MultiDex;

public class MyApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super, so base is already attached when MultiDex.install receives it.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
