/*
 * Trampoline screen: it fires a VIEW intent for the publisher's store page and finishes at once,
 * so no layout of its own ever shows.
 */
package com.IxsaRix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the publisher's page on the store and closes.
 */
public class otherapps extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
        finish();
    }
}
