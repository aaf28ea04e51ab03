/*
 * Builds and shows the rating AlertDialog in one call. The two buttons that end the prompt both go
 * through the overridable disable hook, so each subclass chooses which screen's counter is reset
 * while the dialog itself stays shared.
 */
package com.IxsaRix;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the reader to rate the app. An empty title or message means the app's own wording.
 * "Rate now" opens the store page and disables the prompt, "No thanks" disables it, "Later" only
 * closes.
 */
public class RateDialog {

    /**
     * Title and message must not be null, since isEmpty is called on both before the dialog is
     * built.
     */
    public void showDialog(final Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title.isEmpty() ? activity.getString(R.string.rate_title) : title)
                .setMessage(message.isEmpty() ? activity.getString(R.string.rate_message) : message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store address is the appurl string with the package name appended
                        // directly, so appurl must end where the package id belongs.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                activity.getString(R.string.appurl) + activity.getPackageName())));
                        // Disable comes after startActivity, so if no app can handle the VIEW
                        // intent, the exception skips it and the prompt stays enabled.
                        disable(activity);
                    }
                })
                .setNegativeButton(R.string.rate_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        disable(activity);
                    }
                })
                .setNeutralButton(R.string.rate_later, null)
                .show();
    }

    /** Turns the contents screen's "continue reading" prompt off. */
    protected void disable(Activity activity) {
        ((home) activity).resetDisableCountSub();
    }
}
