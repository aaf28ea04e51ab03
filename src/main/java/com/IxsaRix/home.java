/*
 * Lists numbered entries that each open digital_1 with a creatorName1 string extra, plus a
 * last-read button gated by a rating prompt. On creation it copies gridlayout.disableCount into
 * the stored count_disable key, points ThemeManager.preferences at MyPrefs1, and sets up banner
 * and interstitial ads unless ADSHOWN is INVISIBLE. lastread keeps its own static tally and its
 * own keys, count_sub and count_disable_sub, apart from gridlayout's count and count_disable. A
 * loaded interstitial is shown on back press and on the toolbar Up button.
 */
package com.IxsaRix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class home extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    String adShown = "0";

    private AdView adView;

    /**
     * Each ClickActN handler takes a View, the signature an android:onClick layout attribute
     * needs, and passes N as a string under creatorName1. digital_1 gets only that string, so the
     * entries differ by that extra alone.
     */
    public void ClickAct1(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "1");
        startActivity(intent);
    }

    public void ClickAct2(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "2");
        startActivity(intent);
    }

    public void ClickAct3(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "3");
        startActivity(intent);
    }

    public void ClickAct4(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "4");
        startActivity(intent);
    }

    public void ClickAct5(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "5");
        startActivity(intent);
    }

    public void ClickAct6(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "6");
        startActivity(intent);
    }

    public void ClickAct7(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "7");
        startActivity(intent);
    }

    public void ClickAct8(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "8");
        startActivity(intent);
    }

    public void ClickAct9(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "9");
        startActivity(intent);
    }

    public void ClickAct10(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "10");
        startActivity(intent);
    }

    public void ClickAct11(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "11");
        startActivity(intent);
    }

    public void ClickAct12(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "12");
        startActivity(intent);
    }

    public void ClickAct13(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "13");
        startActivity(intent);
    }

    public void ClickAct14(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "14");
        startActivity(intent);
    }

    public void ClickAct15(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "15");
        startActivity(intent);
    }

    public void ClickAct16(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "16");
        startActivity(intent);
    }

    public void ClickAct17(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "17");
        startActivity(intent);
    }

    public void ClickAct18(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "18");
        startActivity(intent);
    }

    public void ClickAct19(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "19");
        startActivity(intent);
    }

    public void ClickAct20(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "20");
        startActivity(intent);
    }

    public void ClickAct21(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "21");
        startActivity(intent);
    }

    public void ClickAct22(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "22");
        startActivity(intent);
    }

    public void ClickAct23(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "23");
        startActivity(intent);
    }

    public void ClickAct24(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "24");
        startActivity(intent);
    }

    public void ClickAct25(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "25");
        startActivity(intent);
    }
    public void ClickAct26(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "26");
        startActivity(intent);
    }

    /**
     * Passes 100 instead of continuing the 1 to 26 run; lastread uses 300 in the same way.
     */
    public void ClickAct100(View view) {
        Intent intent = new Intent(this, digital_1.class);
        intent.putExtra("creatorName1", "100");
        startActivity(intent);
    }

    /**
     * Static and separate from gridlayout.clickCount; nothing here loads it from count_sub, so it
     * starts at 0 in each new process.
     */
    public static int clickCount=0;

    /**
     * Filled from count_disable_sub on each lastread call.
     */
    public static int disableCount=0;

    /**
     * The threshold is 1, and a shown prompt resets the tally to 0, so while count_disable_sub is
     * below 1 every tap shows RateDialog instead of opening the last-read entry. Trace: the tally
     * is 0, a tap makes it 1, the prompt shows and the tally returns to 0, and the next tap
     * repeats this. Once count_disable_sub is 1 or more, each tap opens digital_1 with 300 and the
     * tally keeps rising.
     */
    public void lastread(View view) {
        clickCount++;
        System.out.println("rate_count =  " + clickCount);

        SharedPreferences preferences2 = this.getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences2.edit();
        // The increment is stored before the check, so it is saved even when the prompt then
        // resets it.
        editor.putString("count_sub", String.valueOf(clickCount));
        editor.apply();


        // Depends on ThemeManager.preferences being set in onCreate; a missing key counts as 0,
        // which leaves the prompt enabled.
        disableCount = Integer.parseInt(ThemeManager.preferences.getString("count_disable_sub", "0"));
        System.out.println("count_disable tiday=" + String.valueOf(disableCount));

        // Both flags are 0 or 1, so the bitwise AND acts as a logical AND.
        int countReached = (clickCount == 1) ? 1 : 0;
        int promptEnabled = (disableCount < 1) ? 1 : 0;

        // check rate button press count or not
        if ((countReached & promptEnabled) != 0) {
            RateDialog rate = new RateDialog();
            rate.showDialog(this, "", "");
            clickCount = 0;
            editor.putString("count_sub", String.valueOf(clickCount));
            editor.apply();

        } else {
            Intent intent = new Intent(this, digital_1.class);
            intent.putExtra("creatorName1", "300");
            startActivity(intent);

        }

    }

    /**
     * Writes via ThemeManager.preferences, so onCreate must have run first.
     */
    public void resetDisableCountSub() {
        // disables the rating prompt
        SharedPreferences.Editor editor = ThemeManager.preferences.edit();
        // A stored 2 keeps promptEnabled at 0 in lastread, which suppresses the prompt.
        editor.putString("count_disable_sub", String.valueOf(2));
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        // Only the exact string VISIBLE shows the interstitial; in that case onCreate's ad branch
        // ran, so interstitialAd is set.
        if (adShown.equals("VISIBLE")) {
            System.out.println("my  add   onBackPressed (): " + adShown);
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        // Closes the screen whether or not an ad appeared.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this, getApplicationContext());
        setContentView(R.layout.home);


        // Stores the static gridlayout.disableCount under count_disable. That is the value
        // gridlayout.ClickAct1 last parsed, or 0 if it has not run in this process, and ClickAct1
        // reads the key back on its next call.
        SharedPreferences preferences2 = this.getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences2.edit();
        editor.putString("count_disable", String.valueOf(gridlayout.disableCount));
        editor.apply();

        System.out.println("count_disable_home activity = " + String.valueOf(gridlayout.disableCount));

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Assigned after the write above, which used its own handle; lastread and
        // resetDisableCountSub read this static field later.
        ThemeManager.preferences = getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);
        adShown = ThemeManager.preferences.getString("ADSHOWN", "0");
        adView = findViewById(R.id.adView);
        // INVISIBLE sets the banner to GONE and skips ad setup, so interstitialAd stays null.
        if (adShown.equals("INVISIBLE")) {
            adView.setVisibility(View.GONE);
            System.out.println("item has been purchased:" + adShown);
        } else {
            adView.setVisibility(View.VISIBLE);
            System.out.println("item has not been purchased:" + adShown);
            MobileAds.initialize(this, getString(R.string.admob_app_id));
            // A single request loads both the banner and the first interstitial.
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
                    // Loads another interstitial after each close so the next back or Up press can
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
                // The null check covers the INVISIBLE case. The ad is shown after finish has been
                // requested, and the event still goes to the superclass.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
