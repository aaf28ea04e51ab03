/*
 * Shows the summary page or one of 26 chapters from the app's assets in a WebView, chosen by an
 * integer in the "creatorName1" extra. A slide-out panel changes the text colour, the background
 * and the text size of the page. onUserInteraction stores the scroll offset under "scrolly". A
 * later launch with 300 reopens the chapter saved under "creator1" at that offset, scrolling once
 * the page reports full progress. Unless the "ADSHOWN" preference is "INVISIBLE", a banner and an
 * interstitial are loaded, and the interstitial is shown on back or home.
 */
package com.IxsaRix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Objects;

public class digital_1 extends AppCompatActivity {
	
	WebView webView;
	int themeNumber;
	ImageView arrowRight, arrowLeft, plusButton,minusButton;
	Button blackButton, whiteButton, grayButton;
	RelativeLayout contentLayout, backgroundLayout;
	View horizontalBackground;
	int scrollY = 0;
	String adShown = "0";
	private AdView adView;
	private InterstitialAd interstitialAd;

	/**
	 * Posts the scroll 300 ms later instead of scrolling at once; x is always 0, so a saved 1200
	 * puts the view 1200 px from the top.
	 */
	private void scrollWebView(final int position) {
		webView.postDelayed(new Runnable() {
				@Override
				public void run() {
				webView.scrollTo(0, position);
			}
		}, 300);
	}

	/**
	 * Same script as graytext, run 300 ms after the page reports it has loaded, like the scroll.
	 */
	private void selectGrayTheme() {
		webView.postDelayed(new Runnable() {
				@Override
				public void run() {
					String str = "javascript:(function(){"
					+"l=document.getElementById('grayid');"
						+"e=document.createEvent('HTMLEvents');"
						+"e.initEvent('click',true,true);"
						+"l.dispatchEvent(e);"
						+"})()";
					webView.loadUrl(str);
				}
			}, 300);
	}

	/**
	 * Collapses the panel: only the right arrow stays visible to reopen it, and the strip becomes
	 * INVISIBLE, keeping its space, while the other controls become GONE.
	 */
	public void Click_left(View v) {
		arrowRight.setVisibility(View.VISIBLE);
		arrowLeft.setVisibility(View.GONE);
		horizontalBackground.setVisibility(View.INVISIBLE);
		contentLayout.setVisibility(View.GONE);
		plusButton.setVisibility(View.GONE);
		minusButton.setVisibility(View.GONE);
		blackButton.setVisibility(View.GONE);
		grayButton.setVisibility(View.GONE);
		whiteButton.setVisibility(View.GONE);
	}

	/**
	 * Exact reverse of Click_left, so the two arrows always swap visibility.
	 */
	public void Click_right(View v) {
		arrowRight.setVisibility(View.GONE);
		arrowLeft.setVisibility(View.VISIBLE);
		horizontalBackground.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
		plusButton.setVisibility(View.VISIBLE);
		minusButton.setVisibility(View.VISIBLE);
		blackButton.setVisibility(View.VISIBLE);
		grayButton.setVisibility(View.VISIBLE);
		whiteButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs script in the loaded page that finds the HTML element with id 'blackid' and dispatches
	 * a synthetic bubbling, cancelable click on it. It depends on the page defining that element;
	 * if it is absent, the script fails inside the page, not in Java.
	 */
	public void blacktext(View v) {
		String str = "javascript:(function(){"
			+"l=document.getElementById('blackid');"
				+"e=document.createEvent('HTMLEvents');"
				+"e.initEvent('click',true,true);"
				+"l.dispatchEvent(e);"
				+"})()";
			webView.loadUrl(str);
		}

	/**
	 * Same script as blacktext, aimed at the page's 'grayid' element.
	 */
	public void graytext(View v) {
		String str = "javascript:(function(){"
			+"l=document.getElementById('grayid');"
				+"e=document.createEvent('HTMLEvents');"
				+"e.initEvent('click',true,true);"
				+"l.dispatchEvent(e);"
				+"})()";
			webView.loadUrl(str);
		}

	/**
	 * Same script as blacktext, aimed at the page's 'whiteid' element.
	 */
	public void whitetext(View v) {
		String str = "javascript:(function(){"
			+"l=document.getElementById('whiteid');"
				+"e=document.createEvent('HTMLEvents');"
				+"e.initEvent('click',true,true);"
				+"l.dispatchEvent(e);"
				+"})()";
			webView.loadUrl(str);
		}

	/**
	 * Each Click_ background handler replaces whatever background the WebView had, including the
	 * theme-based one chosen in onCreate.
	 */
	public void Click_0(View v) {
		webView.setBackgroundResource(R.color.backgroundtheme);
	}

	public void Click_0a(View v) {
		webView.setBackgroundResource(R.color.white);
	}

	public void Click_0b(View v) {
		webView.setBackgroundResource(R.color.black1);
	}

	public void Click_1(View v) {
		webView.setBackgroundResource(R.drawable.back1);
	}

	public void Click_2(View v) {
		webView.setBackgroundResource(R.drawable.back2);
	}

	public void Click_3(View v) {
		webView.setBackgroundResource(R.drawable.back3);
	}

	public void Click_4(View v) {
		webView.setBackgroundResource(R.drawable.back4);
	}

	public void Click_5(View v) {
		webView.setBackgroundResource(R.drawable.back5);
	}

	public void Click_6(View v) {
		webView.setBackgroundResource(R.drawable.back6);
	}

	public void Click_7(View v) {
		webView.setBackgroundResource(R.drawable.back7);
	}

	public void Click_8(View v) {
		webView.setBackgroundResource(R.drawable.back8);
	}

	public void Click_9(View v) {
		webView.setBackgroundResource(R.drawable.back9);
	}

	public void Click_10(View v) {
		webView.setBackgroundResource(R.drawable.back10);
	}

	/**
	 * Text zoom is a percentage, so a tap moves 100 to 110. Nothing here saves it, so a new launch
	 * starts from the WebView's own value again.
	 */
	public void plus(View v) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setTextZoom(webSettings.getTextZoom() + 10);
	}

	/**
	 * Lowers the zoom by 10 points, for example 100 to 90.
	 */
	public void minus(View v) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setTextZoom(webSettings.getTextZoom() - 10);
	}
	
	@Override
	public void onBackPressed() {
		// Only the exact value "VISIBLE" shows the interstitial here; super always runs afterwards
		// and closes the screen.
		if(adShown.equals("VISIBLE")) {
			System.out.println( "my  add   onBackPressed (): " + adShown);
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			} 
		}  
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so that the layout is inflated with the chosen style.
		ThemeManager.applyTheme(this,getApplicationContext());
		setContentView(R.layout.digital_1);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		webView = findViewById(R.id.webView1);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setBackgroundResource(R.color.backgroundtheme);
		// Replaces the resource background set on the line before with a mostly transparent
		// colour.
		webView.setBackgroundColor(0x10000000);
		webView.getSettings().getDefaultFontSize();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setLongClickable(false);
		webView.getSettings().setDisplayZoomControls(false);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setScrollBarSize(15);

		backgroundLayout = findViewById(R.id.layout_background);
		arrowRight = findViewById(R.id.arrow_right);
		arrowLeft = findViewById(R.id.arrow_left);
		horizontalBackground = findViewById(R.id.horizontal_backgroud);
		blackButton = findViewById(R.id.blackid);
		whiteButton = findViewById(R.id.whiteid);
		grayButton = findViewById(R.id.grayid);
		contentLayout = findViewById(R.id.rlayout);

		// Starts with the right arrow hidden, the same state that Click_right leaves it in.
		arrowRight.setVisibility(View.GONE);

		plusButton = findViewById(R.id.plus);
		minusButton = findViewById(R.id.minus);
		String str = getIntent().getStringExtra("creatorName1");
		// A missing extra throws a NullPointerException and a non-numeric one throws a
		// NumberFormatException; neither is caught, so onCreate ends there.
		int creator = Integer.parseInt(Objects.requireNonNull(str));
		// 300 reopens the last chapter at its saved scroll position
		if(creator == 300) {
			ThemeManager.preferences = getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);
			// With nothing stored yet, 300 opens chapter 1 and the saved offset defaults to 1 px.
			creator= Integer.parseInt(ThemeManager.preferences.getString("creator1", "1"));
			scrollY = Integer.parseInt(ThemeManager.preferences.getString("scrolly", "1"));
			System.out.println("scrolly value   if(creator1 == 300) ="+scrollY );
		}
		else{
			// Any other value becomes the last-opened chapter, and its saved offset is reset to
			// "0" so that a later 300 starts at the top.
			SharedPreferences.Editor editor = getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE).edit();
			editor.putString("scrolly", "0");
			editor.putString("creator1", String.valueOf(creator));
			editor.apply(); 
			System.out.println("scrolly value  else ="+scrollY);
			scrollY= 0;
		}  
		
		// 100 selects the summary and 1 to 26 select chapters. Any other value, for example 27,
		// loads no page and leaves the title unchanged.
		if(creator == 100) {
			webView.loadUrl("file:///android_asset/summary.html");
			getSupportActionBar().setTitle(R.string.summary);
		}
		else if(creator == 1) {
			webView.loadUrl("file:///android_asset/chapter1.html");
			getSupportActionBar().setTitle(R.string.cp1);
		}
		else if(creator == 2) {
			webView.loadUrl("file:///android_asset/chapter2.html");
			getSupportActionBar().setTitle(R.string.cp2);
		}
		else if(creator == 3) {
			webView.loadUrl("file:///android_asset/chapter3.html");
			getSupportActionBar().setTitle(R.string.cp3);
		}
		else if(creator == 4) {
			webView.loadUrl("file:///android_asset/chapter4.html");
			getSupportActionBar().setTitle(R.string.cp4);
		}
		else if(creator == 5) {
			webView.loadUrl("file:///android_asset/chapter5.html");
			getSupportActionBar().setTitle(R.string.cp5);
		}
		else if(creator == 6) {
			webView.loadUrl("file:///android_asset/chapter6.html");
			getSupportActionBar().setTitle(R.string.cp6);
		}
		else if(creator == 7) {
			webView.loadUrl("file:///android_asset/chapter7.html");
			getSupportActionBar().setTitle(R.string.cp7);
		}
		else if(creator == 8) {
			webView.loadUrl("file:///android_asset/chapter8.html");
			getSupportActionBar().setTitle(R.string.cp8);
		}
		else if(creator == 9) {
			webView.loadUrl("file:///android_asset/chapter9.html");
			getSupportActionBar().setTitle(R.string.cp9);
		}
		else if(creator == 10) {
			webView.loadUrl("file:///android_asset/chapter10.html");
			getSupportActionBar().setTitle(R.string.cp10);
		}
		else if(creator == 11) {
			webView.loadUrl("file:///android_asset/chapter11.html");
			getSupportActionBar().setTitle(R.string.cp11);
		}
		else if(creator == 12) {
			webView.loadUrl("file:///android_asset/chapter12.html");
			getSupportActionBar().setTitle(R.string.cp12);
		}
		else if(creator == 13) {
			webView.loadUrl("file:///android_asset/chapter13.html");
			getSupportActionBar().setTitle(R.string.cp13);
		}   
		else if(creator == 14) {
			webView.loadUrl("file:///android_asset/chapter14.html");
			getSupportActionBar().setTitle(R.string.cp14);
		}
		else if(creator == 15) {
			webView.loadUrl("file:///android_asset/chapter15.html");
			getSupportActionBar().setTitle(R.string.cp15);
		}
		else if(creator == 16) {
			webView.loadUrl("file:///android_asset/chapter16.html");
			getSupportActionBar().setTitle(R.string.cp16);
		}
		else if(creator == 17) {
			webView.loadUrl("file:///android_asset/chapter17.html");
			getSupportActionBar().setTitle(R.string.cp17);
		}
		else if(creator == 18) {
			webView.loadUrl("file:///android_asset/chapter18.html");
			getSupportActionBar().setTitle(R.string.cp18);
		}
		else if(creator == 19) {
			webView.loadUrl("file:///android_asset/chapter19.html");
			getSupportActionBar().setTitle(R.string.cp19);
		}
		else if(creator == 20) {
			webView.loadUrl("file:///android_asset/chapter20.html");
			getSupportActionBar().setTitle(R.string.cp20);
		}
		else if(creator == 21) {
			webView.loadUrl("file:///android_asset/chapter21.html");
			getSupportActionBar().setTitle(R.string.cp21);
		}
		else if(creator == 22) {
			webView.loadUrl("file:///android_asset/chapter22.html");
			getSupportActionBar().setTitle(R.string.cp22);
		}
		else if(creator == 23) {
			webView.loadUrl("file:///android_asset/chapter23.html");
			getSupportActionBar().setTitle(R.string.cp23);
		}   
		else if(creator == 24) {
			webView.loadUrl("file:///android_asset/chapter24.html");
			getSupportActionBar().setTitle(R.string.cp24);
		}
		else if(creator == 25) {
			webView.loadUrl("file:///android_asset/chapter25.html");
			getSupportActionBar().setTitle(R.string.cp25);
		}
		else if(creator == 26) {
			webView.loadUrl("file:///android_asset/chapter26.html");
			getSupportActionBar().setTitle(R.string.cp26);
		}


		// Scrolls only once progress reports 100; each such report schedules another scroll to the
		// same offset.
		// Gray text for theme 3 is selected on the same reports.
		webView.setWebChromeClient(new WebChromeClient() {
				// The callback runs later on the main thread, after onCreate has read themeNumber
				// further down. Every report of 100 schedules a scroll and, for theme 3, a
				// gray-text script.
				public void onProgressChanged(WebView view, int progress) {
					if (progress == 100) {
						scrollWebView(scrollY);
						if (themeNumber == 3) selectGrayTheme();
					}
				}
			});
		// Returning true consumes long presses, which together with the non-long-clickable setting
		// keeps the WebView from acting on them.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					return true;
				}
			});
		webView.setLongClickable(false);
		webView.setHapticFeedbackEnabled(false);
		ThemeManager.preferences = getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);
		// Same parse as ThemeManager.applyTheme but with no guard, so a non-numeric stored value
		// throws here.
		themeNumber = Integer.parseInt(ThemeManager.preferences.getString("themenumber", "0"));
		// Only themes 0 and 3 get their own WebView background; other themes keep the translucent
		// colour set above.
		if (themeNumber == 0) {
			webView.setBackgroundResource(R.color.backgroundtheme1);

		}
		if (themeNumber == 3) {
			webView.setBackgroundResource(R.color.backgroundtheme);
		}
		ThemeManager.preferences = getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);
		adShown = ThemeManager.preferences.getString("ADSHOWN", "0");
		adView = findViewById(R.id.adView);
		new MainActivity();
		// Only "INVISIBLE" hides the banner and skips all ad loading. Any other value, including
		// the default "0", loads both ads.
		if(adShown.equals("INVISIBLE")) {
			adView.setVisibility(View.GONE);
			System.out.println( "item has been purchased:" +adShown);
		} else{  
			adView.setVisibility(View.VISIBLE);
			System.out.println( "item has not been purchased:" +adShown);
			MobileAds.initialize(this, getString(R.string.admob_app_id));
			AdRequest adRequesta = new AdRequest.Builder().build();
			adView.loadAd(adRequesta);
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_1)); 
			interstitialAd.loadAd(adRequesta);
			// When no ads are loaded, interstitialAd is never created, which is why the home
			// handler checks it for null.
			interstitialAd.setAdListener(new AdListener() {	

					@Override
					public void onAdClosed() {
						AdRequest adRequest = new AdRequest.Builder().build();
						interstitialAd.loadAd(adRequest);
					}

					@Override
					public void onAdFailedToLoad(int m) {
						new AdRequest.Builder().build();
					}	
				});
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		if (item.getItemId() == android.R.id.home){
			// Finishes first and then shows the interstitial if one is ready, so the ad appears
			// over whatever screen is left behind.
			this.finish();
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				System.out.println("BackPressed advertisung on option ad show =");
				interstitialAd.show();
			} 
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		scrollY = webView.getScrollY();
		SharedPreferences.Editor editor = getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE).edit();
		editor.putString("scrolly", String.valueOf(scrollY));
		editor.apply(); 
		System.out.println("scrolly value onBackPressed ="+scrollY); 
	} 
}
