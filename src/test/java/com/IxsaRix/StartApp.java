/*
 * Manual runner rather than a check of results. It builds MainActivity, follows the intent the
 * launcher started into gridlayout, prints the action bar title and every Button's text, then
 * renders the decor view into a 480 by 800 PNG. NATIVE graphics mode makes Robolectric draw real
 * pixels, which the screenshot needs. Nothing is asserted, so it fails only on an exception, such
 * as a missing output folder.
 */
package com.IxsaRix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would, follows it into the menu, prints what the menu shows and
 * saves a screenshot as target/menu.png. Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher starts only the menu, so its first started intent is the one to follow.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity menu = Robolectric.buildActivity(gridlayout.class, next).setup().get();
        System.out.println("Screen: " + menu.getActionBar().getTitle());
        printButtons(menu.getWindow().getDecorView());

        View root = menu.getWindow().getDecorView();
        // Measured and laid out at exactly the bitmap's size, so the drawing fills the 480 by 800
        // image; draw needs a laid-out tree.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path: the target folder must exist under the working directory, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/menu.png");
    }

    private static void printButtons(View view) {
        // Button texts are printed, and the recursion stops at them; other leaf views print
        // nothing.
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
