/*
 * Stand-in for androidx.appcompat's AlertDialog, which no served package holds: its Builder is the
 * framework's.
 */
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {

    /**
     * Unlike appcompat's Builder, this one's show() gives a framework dialog.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
