/*
 * Launch screen that prepares the bundled lookup database once and then moves on to
 * Magical_HomeActivity. onCreate records the OS version and a launch counter, starts an
 * interstitial ad request, and checks the "isOlddata2" flag in "myPrefs". When the flag is set it
 * only waits; otherwise CopyDataFromExcelToDatabase rebuilds the database behind a progress dialog
 * and stores the outcome in that flag. Ad_Show coordinates the two exits: the ad listener shows
 * the ad and continues when it closes, while a five-second timer continues only if the ad has not
 * been shown by then.
 */
package com.britedor.name.and.adress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import jxl.Sheet;
import jxl.Workbook;

public class Magical_SplashActivity extends Activity {
    /**
     * Parsed from the release string; it stays 0.0 if parsing fails.
     */
    public static double osVersion;
    static int posi;
    SharedPreferences app_Preferences;
    ProgressDialog Dialog;
    AssetManager assetManager;
    DatabaseHandler db;
    public static String pkgName;
    static Boolean isInternetPresent, showAppsAd;
    private boolean isOlddata;
    SharedPreferences app_Preferences1;
    boolean Ad_Show = false;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            String release = Build.VERSION.RELEASE;
            // Strips any v or V, keeps at most three characters and parses them. For example,
            // "4.4.2" becomes "4.4" and then 4.4, while "10" becomes 10.0.
            release = release.replace("v", "");
            release = release.replace("V", "");
            release = release.substring(0, Math.min(3, release.length()));
            osVersion = Double.parseDouble(release);
        } catch (Exception ex) {
        }

        setContentView(R.layout.magical_splash);
        AdmobLoad();
        try {
            app_Preferences1 = PreferenceManager.getDefaultSharedPreferences(this);
            // Counts launches: the stored value is read into posi and posi + 1 is written back. On
            // the third launch posi is 2 and the stored value becomes 3.
            posi = app_Preferences1.getInt("posi", 0);
            SharedPreferences.Editor editor1 = app_Preferences1.edit();
            editor1.putInt("posi", posi + 1);
            editor1.commit();

        } catch (Exception e) {

        }
        try {
            app_Preferences = getBaseContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
            isOlddata = app_Preferences.getBoolean("isOlddata2", false);
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(
                        getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            isInternetPresent = isConnectingToInternet();
            // isOlddata true means an earlier run already built the database, so no copy runs and
            // only the timed fallback exit is set up.
            if (isOlddata) {
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer's background thread. Ad_Show still being true means
                        // the interstitial has not been displayed, so the app moves on without it.
                        if (Ad_Show)
                            nextActivity();
                    }

                };
                timer.schedule(timerTask, 5000);
            } else {
                try {
                    // packageInfo stays null if the lookup above failed; this line then throws and
                    // the inner catch skips starting the database task.
                    pkgName = packageInfo.packageName;
                    db = new DatabaseHandler(this);
                    new CopyDataFromExcelToDatabase().execute();
                } catch (Exception ex) {
                    ex.toString();
                }
            }
        } catch (Exception ex) {
            ex.toString();
        }

    }

    /**
     * Clearing Ad_Show first means a later onAdLoaded will not show the interstitial over the next
     * screen. It also stops the timer from starting the home screen a second time.
     */
    protected void nextActivity() {
        Ad_Show = false;
        startActivity(new Intent(Magical_SplashActivity.this, Magical_HomeActivity.class));
        finish();
    }


    private class CopyDataFromExcelToDatabase extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            Dialog = new ProgressDialog(Magical_SplashActivity.this);
            Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            Dialog.setMessage("Please wait...");
            Dialog.setCancelable(false);
            Dialog.show();
        }

        protected String doInBackground(String... arg0) {
            try {
                   // If the database file already exists and isOlddata is false, the file is
                   // deleted and recreated rather than reused. The flag is first set to true and
                   // then overwritten with createDataBase's result.
                   File db1 = getApplicationContext().getDatabasePath("findmobilenumberlocation");
                if (db1.exists()) {
                    SharedPreferences.Editor editor = app_Preferences.edit();
                    editor.putBoolean("isOlddata2", true);
                    if (!isOlddata) {
                        db1.delete();
                        editor.putBoolean("isOlddata2", new DbManager(getApplicationContext()).createDataBase());
                    }
                    editor.commit();
                } else {
                    SharedPreferences.Editor editor = app_Preferences.edit();
                    editor.putBoolean("isOlddata2", new DbManager(getApplicationContext()).createDataBase());
                    editor.commit();
                }

            } catch (Exception ex) {

            }
            return null;
        }

        protected void onPostExecute(String result) {
            // Dismisses the progress dialog, then arms the same five-second fallback used when the
            // data already exists. The home screen then opens even if no ad loads.
            if (Dialog.isShowing())
                Dialog.dismiss();
            try {

                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (Ad_Show)
                            nextActivity();
                    }

                };
                timer.schedule(timerTask, 5000);

            } catch (Exception ex) {
            }
        }

    }


    /**
     * Ad_Show is set before the request so the first onAdLoaded shows the interstitial. A failed
     * load leaves Ad_Show true, and the armed timer then opens the home screen.
     */
    private void AdmobLoad() {
        mInterstitialAd = new InterstitialAd(Magical_SplashActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.google_full_id));
        Ad_Show = true;
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Ad_Show is cleared before showing, so the ad is displayed once and the pending
                // timer no longer calls nextActivity. Closing the ad then continues through
                // onAdClosed.
                if (mInterstitialAd.isLoaded()) {
                    if (Ad_Show) {
                        Ad_Show = false;
                        mInterstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                nextActivity();
            }
        });
        AdRequest adRequestI = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestI);
    }

    /**
     * Reads the second sheet (index 1) of the bundled "mobile.xls" asset and skips header row 0.
     * Each row becomes one Contact, built from column 0 as text and column 1 parsed as an integer;
     * the outer loop runs only once, with j = 0. A non-numeric code cell throws
     * NumberFormatException, which ends the whole import at that row with the earlier rows already
     * inserted.
     */
    public void createSTDCODESDatabaseFromExcel() {
        try {

            assetManager = getAssets();


        } catch (Exception e) {

            Log.e("Exception", e.getMessage());
        }
        Workbook workbook = null;
        try (InputStream in = assetManager.open("mobile.xls")) {
            workbook = Workbook.getWorkbook(in);
            Sheet sheet = workbook.getSheet(1);
            int RowCount = sheet.getRows();
            int ColumnCount = sheet.getColumns();


            System.out.println("Row Count=" + RowCount);
            System.out.println("Column Count=" + ColumnCount);
            for (int j = 0; j < 1; j++) {
                for (int i = 1; i < RowCount; i++) {
                    String cityVal = sheet.getCell(j, i).getContents().trim();
                    int stdCodeVal = Integer.parseInt(sheet.getCell(j + 1, i).getContents().trim());
                    DatabaseHandler db1 = new DatabaseHandler(this);
                    db1.addStdValue(new Contact(cityVal, stdCodeVal));
                    Log.d("Inserted: ", cityVal + "  " + stdCodeVal);

                }
            }

        } catch (Exception e) {
            Log.e("Exception", "createSTDCODESDatabaseFromExcel", e);
        } finally {
            // The workbook is closed in finally so it is released even when parsing stops early;
            // try-with-resources closes the input stream itself.
            if (workbook != null)
                workbook.close();
        }
    }

    /**
     * Returns true at the first network whose state is CONNECTED. With no connectivity service or
     * no network entries the answer is false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
