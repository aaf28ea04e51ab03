/*
 * Only the disable step changes, and its cast means this prompt must be shown from a gridlayout;
 * from any other activity, Rate now or No thanks throws ClassCastException.
 */
package com.IxsaRix;

import android.app.Activity;

/**
 * The menu's rating prompt: the same dialog, disabled through the menu's own counter.
 */
public class MenuRateDialog extends RateDialog {

    @Override
    protected void disable(Activity activity) {
        ((gridlayout) activity).resetDisableCount();
    }
}
