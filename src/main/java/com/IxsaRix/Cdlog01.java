package com.IxsaRix;

import android.app.Activity;

/**
 * The menu's rating prompt: the same dialog, disabled through the menu's own counter.
 */
public class Cdlog01 extends RateDialog {

    @Override
    protected void disable(Activity activity) {
        ((gridlayout) activity).resetDisableCount();
    }
}
