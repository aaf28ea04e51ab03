/*
 * Robolectric tests of the menu (gridlayout), the contents screen (home) and their rating prompts,
 * driven through Screens helpers that press controls by their label text. Press counts live both
 * in static fields of the screens and in the MyPrefs1 preferences. Each test therefore zeroes the
 * statics first, as a cold start would, while Robolectric gives every test a fresh application and
 * preferences. The prompt tests trace how the stored strings "count", "count_disable" and
 * "count_disable_sub" decide whether a press opens the next screen or raises the rating dialog.
 */
package com.IxsaRix;

import static com.IxsaRix.Screens.idle;
import static com.IxsaRix.Screens.next;
import static com.IxsaRix.Screens.open;
import static com.IxsaRix.Screens.prefs;
import static com.IxsaRix.Screens.press;
import static com.IxsaRix.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * started() reports this as the data string of the rating intents, which name no component.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.IxsaRix";

    @Before
    public void freshProcess() {
        // Static fields outlive one activity and even one test in the same JVM, so they are zeroed
        // here to mimic a new process.
        gridlayout.clickCount = 0;
        gridlayout.disableCount = 0;
        home.clickCount = 0;
    }

    @Test
    public void launcherOpensTheMenu() {
        MainActivity launcher = open(MainActivity.class, null);
        Intent menu = next(launcher);
        assertEquals(gridlayout.class.getName(), menu.getComponent().getClassName());
        // The launcher must be finishing, so that Back from the menu leaves the app.
        assertTrue(launcher.isFinishing());
        // Read from the framework action bar, which the AppCompatActivity stub hands the support
        // bar on to.
        assertEquals("Reader", open(gridlayout.class, menu).getActionBar().getTitle());
    }

    @Test
    public void contentsShowsTheRatingPromptOnTheThirdPressOnly() {
        gridlayout menu = open(gridlayout.class, null);
        // On a fresh install the first press goes straight to contents.
        press(menu, R.string.menu_contents);
        assertEquals(home.class.getName(), started(menu));
        gridlayout.clickCount = 0; // a new process: the press count comes back from "count"
        menu = open(gridlayout.class, null);
        press(menu, R.string.menu_contents);
        assertEquals(home.class.getName(), started(menu));
        // This is the third press overall, one before the reset and two after it, so the prompt
        // shows instead and next() is null.
        press(menu, R.string.menu_contents);
        assertNull(next(menu));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(menu.getString(R.string.rate_title), shadowOf(prompt).getTitle());
        // Showing the prompt writes the stored count back to "0", so the cycle starts over.
        assertEquals("0", prefs().getString("count", null));
    }

    @Test
    public void ratingPromptButtons() {
        // A stored count of "2" makes the first press on a fresh menu raise the prompt.
        prefs().edit().putString("count", "2").apply();
        gridlayout menu = open(gridlayout.class, null);
        press(menu, R.string.menu_contents);
        // Later (neutral) only closes the dialog: nothing starts, and count_disable stays unset.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertNull(next(menu));
        assertNull(prefs().getString("count_disable", null));

        prefs().edit().putString("count", "2").apply();
        menu = open(gridlayout.class, null);
        press(menu, R.string.menu_contents);
        // Rate now opens the store page and, through MenuRateDialog, writes "2" to count_disable,
        // the menu's own key.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(STORE_PAGE, started(menu));
        assertEquals("2", prefs().getString("count_disable", null));
        // With count_disable at "2", the same stored count that raised the prompt now goes
        // straight to contents.
        prefs().edit().putString("count", "2").apply();
        menu = open(gridlayout.class, null);
        press(menu, R.string.menu_contents);
        assertEquals(home.class.getName(), started(menu));

        home contents = open(home.class, null);
        press(contents, R.string.continue_reading);
        // On home, continue reading raises the base RateDialog; No thanks starts nothing and sets
        // home's own key, count_disable_sub, to "2".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(next(contents));
        assertEquals("2", prefs().getString("count_disable_sub", null));
        press(contents, R.string.continue_reading);
        // Once the prompt is disabled, the reader starts with creatorName1 "300", the value
        // expected when nothing has been read yet.
        assertEquals("300", next(contents).getStringExtra("creatorName1"));
    }

    @Test
    public void menuButtonsOpenTheirScreensAndPages() {
        gridlayout menu = open(gridlayout.class, null);
        // Store and social buttons start VIEW intents, so started() returns their data strings.
        press(menu, R.string.menu_rate);
        assertEquals(STORE_PAGE, started(menu));
        press(menu, R.string.menu_facebook);
        // The app-scheme link is tried first; facebookFallsBackToTheWebPage covers the case where
        // nothing resolves it.
        assertEquals("fb://page/100000000000000", started(menu));
        press(menu, R.string.menu_youtube);
        assertEquals("https://www.youtube.com/channel/UC0000000000000000000000", started(menu));

        press(menu, R.string.menu_share);
        // Share goes through a chooser, so the shared text sits in the chooser's EXTRA_INTENT and
        // must end with the store page.
        Intent share = next(menu).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));

        press(menu, R.string.menu_other_apps);
        // otherapps is opened from the intent the menu sent, then must start the publisher page
        // and finish.
        Activity otherApps = open(otherapps.class, next(menu));
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio", started(otherApps));
        assertTrue(otherApps.isFinishing());

        // Labels and screens are matched by index; unlike otherapps, each of these must stay open
        // after being built from the menu's intent.
        int[] labels = {R.string.menu_articles, R.string.menu_videos, R.string.menu_feedback};
        Class<?>[] screens = {home_article.class, home_videos.class, feedback.class};
        for (int i = 0; i < labels.length; i++) {
            press(menu, labels[i]);
            Intent intent = next(menu);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertFalse(open(screens[i].asSubclass(Activity.class), intent).isFinishing());
        }
    }

    @Test
    public void facebookFallsBackToTheWebPage() {
        // With checkActivities on, Robolectric refuses intents that no activity resolves, so the
        // app-scheme link fails and only the browser registered below can take the web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/ExamplePage"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        gridlayout menu = open(gridlayout.class, null);
        press(menu, R.string.menu_facebook);
        assertEquals("http://www.facebook.com/ExamplePage", started(menu));
    }

    @Test
    public void themeChoiceIsSavedAndTheMenuReopensInIt() {
        gridlayout menu = open(gridlayout.class, null);
        press(menu, R.string.menu_theme);
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The chooser must list 12 themes; clicking item 1 picks the second.
        assertEquals(12, chooser.getItems().length);
        chooser.clickOnItem(1);
        idle();
        // The choice is stored as the string "1" under themenumber, and the menu finishes so that
        // it can be reopened in the new theme.
        assertEquals("1", prefs().getString("themenumber", null));
        assertTrue(menu.isFinishing());
        Activity reopened = open(gridlayout.class, next(menu));
        TypedValue primary = new TypedValue();
        reopened.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        // The reopened menu must resolve colorPrimary to this exact ARGB value from the chosen
        // theme.
        assertEquals(0xFF1565C0, primary.data);
    }

    @Test
    public void adsHideOnlyWhenInvisible() {
        // Only the stored string "INVISIBLE" hides the banner with GONE, while "VISIBLE" leaves it
        // shown.
        prefs().edit().putString("ADSHOWN", "INVISIBLE").apply();
        assertEquals(View.GONE, open(home.class, null).findViewById(R.id.adView).getVisibility());

        prefs().edit().putString("ADSHOWN", "VISIBLE").apply();
        home contents = open(home.class, null);
        assertEquals(View.VISIBLE, contents.findViewById(R.id.adView).getVisibility());
        // Back must still finish the contents screen while the banner is visible.
        contents.onBackPressed();
        assertTrue(contents.isFinishing());
    }
}
