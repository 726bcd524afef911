package qwerty.lkjmn.tikfan;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.h;

import unnamed.af;

public class MyApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super, so base is already attached when af.a receives it.
        af.a(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        h.a(this);
    }
}
