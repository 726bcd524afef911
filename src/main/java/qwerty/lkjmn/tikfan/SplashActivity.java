/*
 * Shows a full-screen splash, prepares shared storage for later screens, starts three network
 * fetches and after six seconds opens StartActivity. The preferences, their editor and the SQLite
 * database are held in static fields so other activities can reach them through this class. Each
 * fetch enqueues a Retrofit call whose callback stores the returned list as JSON under its own
 * key. The handover timer does not wait for those callbacks, so StartActivity reads whatever the
 * calls have stored by then.
 */
package qwerty.lkjmn.tikfan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import unnamed.ApiClient;
import retrofit2.Response;
import unnamed.ApiService;
import unnamed.AppInfo;
import unnamed.AppKit;
import unnamed.BaseActivity;
import unnamed.ExtensionKit;
import com.google.gson.Gson;
import unnamed.SdkInitializer;

public class SplashActivity extends BaseActivity {

    ApiService apiService;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static SQLiteDatabase database;
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The no-title feature must be requested before any content is set, which is why this
        // comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aplsh_activity);

        prefs = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        // One editor is created here and shared through the static field; StartActivity rebuilds
        // the preferences and editor itself when they are still null.
        prefsEditor = prefs.edit();

        database = openOrCreateDatabase("db_sticker", Context.MODE_PRIVATE, null);
        // CREATE TABLE IF NOT EXISTS keeps existing tables and rows on later launches; s_id and
        // c_name are UNIQUE, so inserting a repeated id or category name hits a constraint
        // conflict.
        database.execSQL("CREATE TABLE IF NOT EXISTS tbl_sticker(st_id INTEGER PRIMARY KEY AUTOINCREMENT,s_id VARCHAR(100) UNIQUE,s_name VARCHAR(100),s_main_name VARCHAR(100),s_cat VARCHAR(50));");
        database.execSQL("CREATE TABLE IF NOT EXISTS tbl_StckCat(c_id INTEGER PRIMARY KEY AUTOINCREMENT,c_name VARCHAR(100) UNIQUE,c_main_name VARCHAR(100),is_added INTEGER);");

        SdkInitializer.initialize(this, new AppKit(), new ExtensionKit());

        // apiService has to be assigned before the tasks start, because each doInBackground uses
        // it.
        apiService = ApiClient.getClient().create(ApiService.class);

        // Each task caches its list as JSON in the shared preferences for StartActivity.
        new DataFetchTask().execute("");
        new BannerFetchTask().execute("");
        new InterstitialFetchTask().execute("");

        // A fixed 6000 ms timer; CLEAR_TOP together with finish() removes the splash, so back from
        // StartActivity does not return here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        }, 6000);
    }

    @Override
    public void onDestroy() {
        // Removes the pending handover, so a splash closed within the six seconds does not open
        // StartActivity afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * doInBackground only enqueues the request and returns at once; Retrofit runs the call on its
     * own thread and reports later, so the return value and the empty onPostExecute carry no
     * result.
     */
    class DataFetchTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            apiService.getStartData().enqueue(new Callback<List<AppInfo>>() {
                @Override
                public void onResponse(Call<List<AppInfo>> call, Response<List<AppInfo>> response) {
                    // body() is null for a non-success response, so the JSON stored by an earlier
                    // launch stays in place.
                    List<AppInfo> items = response.body();
                    if (items != null) {
                        prefsEditor.putString("StartData", new Gson().toJson(items));
                        prefsEditor.apply();
                    }
                }

                @Override
                public void onFailure(Call<List<AppInfo>> call, Throwable t) {
                    // A failure is only logged; any list stored by an earlier launch remains
                    // available.
                    Log.e("err===>", t.toString());
                }
            });
            return true;
        }


        @Override
        protected void onPostExecute(Object objects) {

        }
    }


    /**
     * Same pattern as DataFetchTask, storing the banner list that StartActivity turns into slider
     * pages.
     */
    class BannerFetchTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            apiService.getStartBanner().enqueue(new Callback<List<AppInfo>>() {
                @Override
                public void onResponse(Call<List<AppInfo>> call, Response<List<AppInfo>> response) {
                    List<AppInfo> items = response.body();
                    if (items != null) {
                        prefsEditor.putString("StartBanner", new Gson().toJson(items));
                        prefsEditor.apply();
                    }
                }

                @Override
                public void onFailure(Call<List<AppInfo>> call, Throwable t) {
                    Log.e("err11===>", t.toString());
                }
            });
            return true;
        }


        @Override
        protected void onPostExecute(Object objects) {

        }
    }

    /**
     * Same pattern again for the list from which StartActivity picks one entry at random for its
     * full-screen overlay.
     */
    class InterstitialFetchTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            apiService.getStartInterstitials().enqueue(new Callback<List<AppInfo>>() {
                @Override
                public void onResponse(Call<List<AppInfo>> call, Response<List<AppInfo>> response) {
                    List<AppInfo> items = response.body();
                    if (items != null) {
                        prefsEditor.putString("StartInte", new Gson().toJson(items));
                        prefsEditor.apply();
                    }
                }

                @Override
                public void onFailure(Call<List<AppInfo>> call, Throwable t) {
                    Log.e("err111===>", t.toString());
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Object objects) {

        }
    }
}
