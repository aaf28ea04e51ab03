/*
 * Collects an email, a subject and a message, checks them, and posts them form-encoded to the URL
 * passed as the first task parameter, using an AsyncTask with OkHttp. The send button stays
 * unclickable from submission until onPostExecute re-enables it. A toast reports the result. Ads
 * are handled the same way as in the chapter screen, keyed on the "ADSHOWN" preference.
 */
package com.IxsaRix;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class feedback extends AppCompatActivity{

	/**
	 * Content type of the POST body built in doInBackground.
	 */
	public static final MediaType contentType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

	private EditText emailEditText, subjectEditText, messageEditText;
	Button sendButton;
	String adShown = "0";

	private AdView adView;
	private InterstitialAd interstitialAd;  

	@Override
	public void onBackPressed() {
		// Only the exact value "VISIBLE" shows the interstitial; super always closes the screen
		// afterwards.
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
		ThemeManager.applyTheme(this,getApplicationContext());
		setContentView(R.layout.feedback);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		sendButton = findViewById(R.id.sendButton);
		emailEditText = findViewById(R.id.emailEditText);
		subjectEditText = findViewById(R.id.subjectEditText);
		messageEditText = findViewById(R.id.messageEditText);
		sendButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Checks length only, so a field holding just spaces still counts as
						// filled; only then is the email checked against Patterns.EMAIL_ADDRESS.
						if (!TextUtils.isEmpty(emailEditText.getText().toString()) && !TextUtils.isEmpty(subjectEditText.getText().toString()) && !TextUtils.isEmpty(messageEditText.getText().toString())) {
							if (!Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches()) {
								Toast.makeText(getBaseContext(), "Please enter a valid email.", Toast.LENGTH_LONG).show();
								return;
							}
							// Blocks further taps until onPostExecute re-enables the button, so a
							// slow send cannot be submitted twice.
							sendButton.setClickable(false);
							// Parameters must keep this order: url, email, subject, message. The
							// package name is prepended to the message with no separator.
							new SendFeedbackTask().execute(
								"https://docs.google.com/forms/d/e/YOUR_FORM_ID/formResponse",
								emailEditText.getText().toString(),
								subjectEditText.getText().toString(),
								getPackageName() + messageEditText.getText().toString());
								} else {
								Toast.makeText(getBaseContext(), "All fields are mandatory.", Toast.LENGTH_LONG).show();
								return;
							}
						}
				});

		ThemeManager.preferences = getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);
		adShown = ThemeManager.preferences.getString("ADSHOWN", "0");
		adView = findViewById(R.id.adView);
		new MainActivity();
		// Same ad gate as the chapter screen: only "INVISIBLE" skips loading the banner and the
		// interstitial.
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
		// Home only finishes here; unlike the chapter screen, it shows no interstitial.
		if (item.getItemId() == android.R.id.home){
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}
	 

	// Posts the feedback fields to the form endpoint given as the first parameter
	private class SendFeedbackTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) { 
			// result starts true, and each failure below sets it to false; nothing sets it back to
			// true.
			String url = params[0], email = params[1], subject = params[2], message = params[3], data = ""; Boolean result = true;

			try {
				// Each value is URL-encoded as UTF-8. If encoding failed, data would stay empty
				// and the empty body would still be posted, with result already false.
				data = "entry.153415241=" + URLEncoder.encode(email, "UTF-8") + "&" +
				"entry.469708648=" + URLEncoder.encode(subject, "UTF-8") + "&" +
				"entry.1212581323" + "=" + URLEncoder.encode(message, "UTF-8");
				} catch (UnsupportedEncodingException e) { result = false;}

			// Any IOException from building or running the call marks the send as failed.
			// So does an answer that is not a success status; the answer is closed either way.
			try (Response response = new OkHttpClient().newCall(new Request.Builder()
				.url(url)
				.post(RequestBody.create(contentType, data))
				.build()).execute()) {
				// isSuccessful is true only for 2xx statuses, so a redirect or an error page
				// counts as a failed send.
				if (!response.isSuccessful()) result = false;
				} catch (IOException e) { result = false;}

			return result;
		}

		/**
		 * Runs on the UI thread. After a successful send it clears only the message, keeping email and
		 * subject; after a failed one it keeps all three so that a retry needs no typing.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			// Re-enabled whatever the outcome, so the user can retry after a failure.
			sendButton.setClickable(true);
			if (result) messageEditText.setText(null);
			Toast.makeText(getApplicationContext(), result ? "Message successfully sent!" : "There was some error in sending message. Please try again after some time.", Toast.LENGTH_LONG).show();
			}
		}
	}
