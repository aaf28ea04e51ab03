/*
 * Lists video buttons that each open a fixed video address through an ACTION_VIEW intent, letting
 * whichever app handles the link play it. ADSHOWN from MyPrefs1 decides whether banner and
 * interstitial ads load, and a loaded interstitial shows on back press or on the toolbar Up
 * button.
 */
package com.IxsaRix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class home_videos extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    String adShown = "0";
    private AdView adView;

    /**
     * The t value in each address asks the player to start that many seconds in. startActivity
     * throws ActivityNotFoundException when no app can open the address.
     */
    public void btnClickAct0(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.youtube.com/watch?v=exampleVid0&t=4s"));
        startActivity(intent);
    }
    public void btnClickAct1(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.youtube.com/watch?v=exampleVid1&t=1s"));
        startActivity(intent);
    }
    public void btnClickAct2(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.youtube.com/watch?v=exampleVid2&t=154s"));
        startActivity(intent);
    }
    public void btnClickAct3(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.youtube.com/watch?v=exampleVid3&t=6s"));
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // Only an exact match on VISIBLE counts; that value means onCreate built interstitialAd,
        // while the default 0 loads ads but shows none here.
        if (adShown.equals("VISIBLE")) {
            System.out.println("my  add   onBackPressed (): " + adShown);
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        // Runs after the optional ad, so back still closes the screen.
        super.onBackPressed();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before setContentView so that its effect applies when the layout inflates.
        ThemeManager.applyTheme(this, getApplicationContext());
        setContentView(R.layout.home_videos);

        Toolbar myToolbar2 = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar2);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Reassigns the static field shared with the other screens.
        ThemeManager.preferences = getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);
        adShown = ThemeManager.preferences.getString("ADSHOWN", "0");
        adView = findViewById(R.id.adView);
        MainActivity serviceClass = new MainActivity();
        // INVISIBLE hides the banner with GONE and skips ad setup, so interstitialAd stays null.
        if (adShown.equals("INVISIBLE")) {
            adView.setVisibility(View.GONE);
            System.out.println("item has been purchased:" + adShown);
        } else {
            adView.setVisibility(View.VISIBLE);
            System.out.println("item has not been purchased:" + adShown);
            MobileAds.initialize(this, getString(R.string.admob_app_id));
            // One request loads the banner and the first interstitial.
            AdRequest adRequest = new AdRequest.Builder().build();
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
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Fetches a new interstitial after each close so the next back or Up press can
                    // show one.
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
                    finish();
                    // The null check covers the INVISIBLE case, and the event then still reaches
                    // the superclass.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                    break;
            }

            return super.onOptionsItemSelected(item);
        }




}
