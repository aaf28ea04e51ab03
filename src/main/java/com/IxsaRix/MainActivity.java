/*
 * Launcher screen: on creation it starts the gridlayout screen and then finishes, so Back from the
 * menu does not return here.
 */
package com.IxsaRix;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens the menu and steps aside.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, gridlayout.class));
        finish();
    }
}
