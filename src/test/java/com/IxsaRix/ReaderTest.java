/*
 * Robolectric tests of the reader (digital_1) and the screens that lead to it: chapter choice, the
 * resume position, reading settings, and the article and video lists. The reader's page is a
 * WebView whose last loaded URL is read from its shadow. Chapters are therefore checked by asset
 * address, and style changes by the javascript URL loaded after the page. Resuming depends on a
 * fixed order: an offset saved on user interaction, a page load reaching 100 percent, and then a
 * delayed scroll that runs only when the main looper is idled forward.
 */
package com.IxsaRix;

import static com.IxsaRix.Screens.idle;
import static com.IxsaRix.Screens.next;
import static com.IxsaRix.Screens.open;
import static com.IxsaRix.Screens.prefs;
import static com.IxsaRix.Screens.press;
import static com.IxsaRix.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Before
    public void freshProcess() {
        // home's press count is a static field that would otherwise carry over between tests in
        // the same JVM.
        home.clickCount = 0;
    }

    private static digital_1 reader(Intent intent) {
        return open(digital_1.class, intent);
    }

    private static String loaded(digital_1 reader) {
        // Only the most recent load is visible here, so a style script loaded after the page
        // replaces the page address in this result.
        return shadowOf(reader.webView).getLastLoadedUrl();
    }

    @Test
    public void contentsOpensEachChapterAndTheSummary() throws Exception {
        home contents = open(home.class, null);
        press(contents, R.string.cp7);
        digital_1 reader = reader(next(contents));
        assertEquals("file:///android_asset/chapter7.html", loaded(reader));
        assertEquals("Chapter 7", reader.getActionBar().getTitle());
        // Opening a chapter records its number as the string "7" under creator1.
        assertEquals("7", prefs().getString("creator1", null));

        press(contents, R.string.summary);
        reader = reader(next(contents));
        assertEquals("file:///android_asset/summary.html", loaded(reader));
        assertEquals("Summary", reader.getActionBar().getTitle());

        // Every chapter asset from 1 to 26 must contain the grayid element that the colour script
        // looks up, and must include reader.js.
        for (int chapter = 1; chapter <= 26; chapter++) {
            try (InputStream page = reader.getAssets().open("chapter" + chapter + ".html")) {
                String html = new String(page.readAllBytes());
                assertTrue(html.contains("id=\"grayid\"") && html.contains("reader.js"));
            }
        }
    }

    @Test
    public void continueReadingReopensTheLastChapterAtItsOffset() {
        digital_1 reader = reader(new Intent().putExtra("creatorName1", "5"));
        // The offset is saved when onUserInteraction fires, so scrollY 420 is stored as the string
        // "420".
        reader.webView.scrollTo(0, 420);
        reader.onUserInteraction();
        assertEquals("420", prefs().getString("scrolly", null));

        home contents = open(home.class, null);
        press(contents, R.string.continue_reading);
        // Later leaves the prompt active, so nothing starts; writing "2" to count_disable_sub by
        // hand then has the same effect as No thanks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertNull(next(contents));
        prefs().edit().putString("count_disable_sub", "2").apply();
        press(contents, R.string.continue_reading);

        reader = reader(next(contents));
        assertEquals("file:///android_asset/chapter5.html", loaded(reader));
        // The page opens at the top, and the saved 420 is applied only after progress reaches 100
        // and up to 300 ms of main-looper time pass.
        assertEquals(0, reader.webView.getScrollY());
        shadowOf(reader.webView).getWebChromeClient().onProgressChanged(reader.webView, 100);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(420, reader.webView.getScrollY());
    }

    @Test
    public void readerSettings() {
        digital_1 reader = reader(new Intent().putExtra("creatorName1", "1"));
        View panel = reader.findViewById(R.id.rlayout);
        // The settings panel starts shown; the left arrow hides it along with the plus button, and
        // the right arrow brings it back.
        assertEquals(View.VISIBLE, panel.getVisibility());
        reader.findViewById(R.id.arrow_left).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.plus).getVisibility());
        reader.findViewById(R.id.arrow_right).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        WebView page = reader.webView;
        reader.findViewById(R.id.plus).performClick();
        // Text zoom moves in steps of 10 from 100: one plus gives 110, and then two minus give 90.
        assertEquals(110, page.getSettings().getTextZoom());
        reader.findViewById(R.id.minus).performClick();
        reader.findViewById(R.id.minus).performClick();
        assertEquals(90, page.getSettings().getTextZoom());

        press(reader, R.string.bg_3);
        // Background choices set a drawable on the WebView itself, which is checked by its
        // resource id.
        assertEquals(R.drawable.back3, shadowOf(page.getBackground()).getCreatedFromResId());
        press(reader, R.string.text_black);
        // Text colour is applied by loading a javascript URL that looks up the blackid element.
        assertTrue(loaded(reader).contains("getElementById('blackid')"));

        // With themenumber "3" stored, a fresh reader loads the grayid colour script once the page
        // finishes, after the same delay.
        prefs().edit().putString("themenumber", "3").apply();
        reader = reader(new Intent().putExtra("creatorName1", "1"));
        shadowOf(reader.webView).getWebChromeClient().onProgressChanged(reader.webView, 100);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(loaded(reader).contains("getElementById('grayid')"));
    }

    @Test
    public void articlesAndVideosOpenTheirAddresses() {
        home_article articles = open(home_article.class, null);
        press(articles, R.string.article6);
        // Article and video entries start VIEW intents, so started() gives their addresses.
        assertEquals("https://www.articles.example/2018/11/billionaires-advises.html", started(articles));
        home_videos videos = open(home_videos.class, null);
        press(videos, R.string.video3);
        assertEquals("https://www.youtube.com/watch?v=exampleVid3&t=6s", started(videos));
    }
}
