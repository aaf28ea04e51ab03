/*
 * Robolectric tests of the feedback screen. The fill helper types into the three fields and
 * presses send, and answer then waits for the toast that a background send posts back. The field
 * checks must refuse before any network use. The sending test needs a FormEndpoint listening on
 * port 443, while a run with no endpoint, or with one serving another form path, must end in the
 * error toast. Toasts are recorded process-wide, so ShadowToast is reset between expectations.
 */
package com.IxsaRix;

import static com.IxsaRix.Screens.idle;
import static com.IxsaRix.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import forms.FormEndpoint;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The form's host is mapped to this machine by the build's settings (a hosts file and a trust
 * store), so the app's fixed address reaches the stand-in endpoint on port 443.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Each call opens a fresh feedback screen, so field contents never carry over from an earlier
     * call.
     */
    private static feedback fill(String email, String subject, String message) {
        feedback screen = open(feedback.class, null);
        ((EditText) screen.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) screen.findViewById(R.id.subjectEditText)).setText(subject);
        ((EditText) screen.findViewById(R.id.messageEditText)).setText(message);
        // Validation toasts show right after this click, since the first test reads them without
        // waiting; a passing validation only starts the send.
        screen.findViewById(R.id.sendButton).performClick();
        return screen;
    }

    /** Lets the send finish in the background and its answer reach the screen. */
    private static String answer() throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 s in all, stopping at the first toast; idle()
        // drains the main looper so a result posted from the background can show.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // Gives null when nothing arrived in time, which makes the caller's assertEquals fail.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyFieldsAndABadAddressAreRefused() {
        // An empty subject alone is enough for a refusal, even with a valid address.
        feedback screen = fill("reader@example.com", "", "Hello");
        assertEquals("All fields are mandatory.", ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion cannot pass on the previous toast.
        ShadowToast.reset();
        screen = fill("not an address", "Hi", "Hello");
        assertEquals("Please enter a valid email.", ShadowToast.getTextOfLatestToast());
        // A refused send must leave the button usable for another try.
        assertTrue(screen.findViewById(R.id.sendButton).isClickable());
    }

    @Test
    public void sendsTheFormToTheEndpoint() throws Exception {
        // Started before the click, because the send begins as soon as fill presses the button.
        FormEndpoint endpoint = new FormEndpoint(443);
        try {
            feedback screen = fill("reader@example.com", "Chapter 3", "Thanks & more");
            assertEquals("Message successfully sent!", answer());
            Map<String, String> form = endpoint.received();
            assertEquals("reader@example.com", form.get("entry.153415241"));
            assertEquals("Chapter 3", form.get("entry.469708648"));
            // The message arrives with the package name prefixed and no separator, and the "&"
            // survives encoding and decoding intact.
            assertEquals("com.IxsaRixThanks & more", form.get("entry.1212581323"));
            // After a success the message is cleared but the subject is kept, and the send button
            // is clickable again.
            assertEquals("", ((EditText) screen.findViewById(R.id.messageEditText)).getText().toString());
            assertEquals("Chapter 3", ((EditText) screen.findViewById(R.id.subjectEditText)).getText().toString());
            assertTrue(screen.sendButton.isClickable());
        } finally {
            // Stopped in finally so port 443 is freed even when an assertion fails; otherwise the
            // next endpoint could not bind it.
            endpoint.stop();
        }
    }

    @Test
    public void aFailedSendShowsTheErrorAndKeepsTheMessage() throws Exception {
        // No endpoint is running here, so the post fails and the error toast is expected.
        feedback screen = fill("reader@example.com", "Chapter 3", "Hello");
        String error = "There was some error in sending message. Please try again after some time.";
        assertEquals(error, answer());
        assertEquals("Hello", ((EditText) screen.findViewById(R.id.messageEditText)).getText().toString());

        ShadowToast.reset();
        // Serves only another form id, so the app's post reaches an unserved path and gets the
        // server's 404, which must also count as a failure.
        FormEndpoint otherForm = new FormEndpoint(443, "/forms/d/e/OTHER_FORM_ID/formResponse");
        try {
            screen.findViewById(R.id.sendButton).performClick();
            assertEquals(error, answer());
            // Stays null because the handler for the other path never ran.
            assertNull(otherForm.received());
            assertEquals("Hello", ((EditText) screen.findViewById(R.id.messageEditText)).getText().toString());
        } finally {
            otherForm.stop();
        }
    }
}
