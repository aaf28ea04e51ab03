/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which no served package holds: the support
 * action bar hands on to the framework's own action bar.
 */
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /**
     * Hands on to the framework bar, unlike appcompat, which keeps its own.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
