/*
 * Runs a menu screen whose buttons open other screens, outside links, a share chooser and a theme
 * picker. One button also feeds a rating-prompt tally. Tallies and flags are stored as strings in
 * the MyPrefs1 preferences through the static ThemeManager.preferences, which onCreate assigns, so
 * ClickAct1 and resetDisableCount depend on onCreate having run. The static clickCount and
 * disableCount are also read by home, which writes disableCount back into storage. onCreate reads
 * ADSHOWN and either hides the banner or loads banner and interstitial ads, and a back press shows
 * the interstitial only when ADSHOWN is VISIBLE.
 */
package com.IxsaRix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class gridlayout extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    String adShown = "0";

    private AdView adView;
    private void shareApp() {
        // The message joins the app name, the name_titile and book_titile strings, the download
        // label and a store link built by appending the package name to appurl; the chooser lets
        // the user pick the receiving app each time.
        String sharetext = "*" + getResources().getString(R.string.app_name) + "* \n by \n*" + getResources().getString(R.string.name_titile) + "*\n\n" + getResources().getString(R.string.book_titile) + "\n\n" + getResources().getString(R.string.download) + "\n" + getResources().getString(R.string.appurl) + getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "ExampleStudio");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharetext);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }
    /**
     * Static, so the tally outlives this activity instance; onCreate reloads it from the stored
     * count key.
     */
    public static int clickCount=0;
    /**
     * Also static; home.onCreate reads it and stores it under count_disable.
     */
    public static int disableCount=0;
    /**
     * Each tap is saved first, and then the prompt check picks between showing MenuRateDialog and
     * opening home. Trace with disableCount 0: taps one and two store 1 and 2 and open home, and
     * tap three shows the dialog, does not navigate and stores 0. The test is equality, so a tally
     * that went past 3 while the prompt was disabled never triggers it again.
     */
    public void ClickAct1(View view) {

        clickCount++;
        System.out.println("rate_count =  " + clickCount);

        SharedPreferences preferences2 = this.getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences2.edit();
        editor.putString("count", String.valueOf(clickCount));
        editor.apply();


        // Reads through ThemeManager.preferences, which onCreate must have set first; a missing
        // key parses as 0, which leaves the prompt enabled.
        disableCount = Integer.parseInt(ThemeManager.preferences.getString("count_disable", "0"));
        System.out.println("count_disable tiday=" + String.valueOf(disableCount));

        // Both flags are 0 or 1, so the bitwise AND below is true only when both hold.
        int countReached = (clickCount == 3) ? 1 : 0;
        int promptEnabled = (disableCount < 1) ? 1 : 0;

        // check rate button press count or not
        if ((countReached & promptEnabled) != 0) {
            MenuRateDialog rate = new MenuRateDialog();
            rate.showDialog(this, "", "");
            // Clearing both the static and the stored value starts the three-tap cycle again.
            clickCount = 0;
            editor.putString("count", String.valueOf(clickCount));
            editor.apply();

        } else {
            Intent intent = new Intent(this, home.class);
            startActivity(intent);

        }

    }
    public void ClickAct2(View view) {

        // Same link form as in shareApp, appurl followed by the package name, opened by whichever
        // app handles ACTION_VIEW for it.
        String url = getResources().getString(R.string.appurl) + getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }
    public void ClickAct3(View view) {

        Intent intent = new Intent(this, otherapps.class);
        startActivity(intent);
    }
    public void ClickAct4(View view) {

        shareApp();
    }
    public void ClickAct5(View view) {

        Intent intent = new Intent(this, home_article.class);
        startActivity(intent);
    }
    public void ClickAct6(View view) {

        try {
            Uri uri = Uri.parse("fb://page/100000000000000");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            //open the page in the browser if the app link can't be handled
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://www.facebook.com/ExamplePage")));
        }

    }
    public void ClickAct7(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000")));
    }
    public void ClickAct8(View view) {

        Intent intent = new Intent(this, home_videos.class);
        startActivity(intent);
    }
    public void ClickAct9(View view) {

        Intent intent = new Intent(this, feedback.class);
        startActivity(intent);
    }
    public void ClickAct10(View view) {

        // Lists R.array.theme_names; which is the tapped position, saved as a string under
        // themenumber before restartWithTheme receives the same index.
        new AlertDialog.Builder(this)
                .setItems(R.array.theme_names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE).edit()
                                .putString("themenumber", String.valueOf(which)).apply();
                        ThemeManager.restartWithTheme(gridlayout.this, which);
                    }
                })
                .show();
    }
    /**
     * Writes through ThemeManager.preferences, so it needs onCreate to have assigned that field.
     */
    public void resetDisableCount() {
        // disables the rating prompt
        SharedPreferences.Editor editor = ThemeManager.preferences.edit();
        // Any stored value of 1 or more keeps promptEnabled at 0 in ClickAct1, so 2 suppresses the
        // prompt.
        editor.putString("count_disable", String.valueOf(2));
        editor.apply();

    }

    @Override
    public void onBackPressed() {
        // Only an exact match counts: a missing key leaves adShown at 0, which still loads ads in
        // onCreate but skips the interstitial here. When the value is VISIBLE, onCreate took the
        // ad branch, so interstitialAd is set.
        if (adShown.equals("VISIBLE")) {
            System.out.println("my  add   onBackPressed (): " + adShown);
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        // Runs whether or not an ad appeared, so back still closes the screen.
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so that its effect is in place when the layout inflates.
        ThemeManager.applyTheme(this, getApplicationContext());
        setContentView(R.layout.gridlayout);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        ThemeManager.preferences = getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);

        // Restores the rating tally; the shown code writes this key only as String.valueOf of an
        // int, so parseInt gets a number.
        clickCount = Integer.parseInt(ThemeManager.preferences.getString("count", "0"));

        new AlertDialog.Builder(this);
        ThemeManager.preferences = getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);

        adShown = ThemeManager.preferences.getString("ADSHOWN", "0");
        adView = findViewById(R.id.adView);
        MainActivity serviceClass = new MainActivity();
        // INVISIBLE hides the banner with GONE, which also frees its space, and skips all ad
        // setup, leaving interstitialAd null.
        if (adShown.equals("INVISIBLE")) {
            adView.setVisibility(View.GONE);
            System.out.println("item has been purchased:" + adShown);
        } else {
            adView.setVisibility(View.VISIBLE);
            System.out.println("item has not been purchased:" + adShown);
            MobileAds.initialize(this, getString(R.string.admob_app_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            // One request object serves both the banner and the first interstitial load.
            adView.loadAd(adRequest);

            // Create the interstitial.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_1));

            // Begin loading your interstitial.
            interstitialAd.loadAd(adRequest);

            // Set the AdListener.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                }

                @Override
                public void onAdClosed() {
                    // Reloads after each close so that a later back press has a fresh ad ready.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // finish closes the screen, and the event still passes to the superclass handler.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
