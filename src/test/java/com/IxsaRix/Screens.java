/*
 * Lets the Robolectric tests act as a reader would. A test opens a fully set-up activity, presses
 * a control found by its visible text, and drains the main looper so that posted work runs before
 * it asserts. It then reads the launch that the activity attempted. Launches are consumed when
 * read, so each one can be checked only once. prefs reaches the same MyPrefs1 store the app
 * writes, so tests can seed or inspect its strings.
 */
package com.IxsaRix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests do as a reader would: open a screen, press a labelled control, see what it started. */
final class Screens {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity up to resumed and visible, so its views exist before lookups.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks the view that shows the label, as wired by the layout. */
    static void press(Activity activity, int label) {
        // Only this activity's window is searched; dialogs have their own windows, so the tests
        // click dialog buttons directly.
        View view = find(activity.getWindow().getDecorView(), activity.getString(label));
        if (view == null) {
            // A missing label fails at once with the text that was sought.
            throw new AssertionError("no control labelled " + activity.getString(label));
        }
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so a second call gives the next launch, or
        // null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String started(Activity activity) {
        Intent intent = next(activity);
        // Call this only when a launch is expected: with none, intent is null and the call throws.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private static View find(View view, String label) {
        // Depth-first, the first TextView whose text equals the label wins; Buttons are TextViews,
        // so they match too.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
